/*
 * Holds the game's shared state as static fields, set up once when the class first loads. The
 * static block loads the arrow image, builds three bold system fonts, records the runtime's total
 * memory, sets the volume to 50, creates separate players for music and sound effects, and fills
 * the character id and name tables. Other classes read and write these fields directly.
 * ZhongliRole, for example, builds its effect sprite from arrowImage and queues damage numbers on
 * effects, and the character ids match the avatar ids in ImageLoader and each unit's kind.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class GameState {

   public static int frameCounter;
   public static boolean debugEnabled;
   public static int screenWidth;
   public static int screenHeight;
   public static final Font[] fonts;
   public static int playerX;
   public static int playerY;
   public static int mapType;
   public static int mapId;
   public static Image arrowImage;
   public static boolean gameOver = false;
   public static boolean started = false;
   public static Random random = new Random();
   /**
    * Shared queues for all game code. ZhongliRole's burst appends a DamageNumberEffect to effects
    * for each enemy it hits.
    */
   public static Vector items = new Vector();
   public static Vector effects = new Vector();
   public static boolean paused = false;
   public static final long totalMemory;
   public static MusicPlayer musicPlayer;
   public static MusicPlayer sfxPlayer;
   public static int volume;
   public static boolean[] defeated;
   public static int roleSlot1;
   public static int roleSlot2;
   public static int roleSlot3;
   public static int roleSlot4;
   public static final int[] characterIds;
   public static final String[] characterNames;
   public static Image tileImage;
   public static int saveVersion;
   public static int currentRole;
   public static boolean musicEnabled;
   public static boolean touchMode;
   public static boolean circleActive;
   public static boolean autoSave;
   public static MainMIDlet saver;


   static {
      try {
         // If the image can't be read, the exception is only printed and arrowImage stays null. A
         // MIDP Sprite built from it later would then throw.
         arrowImage = Image.createImage("/assets/img/arrow.png");
      } catch (IOException e) {
         e.printStackTrace();
      }

      // System face in bold, at small, medium and large sizes.
      fonts = new Font[]{Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE)};
      // Read once at class load, so this is a snapshot rather than a live figure.
      totalMemory = Runtime.getRuntime().totalMemory();
      gameOver = false;
      volume = 50;
      // Two independent players, so opening a sound effect closes only that player's own track and
      // leaves the music running.
      musicPlayer = new MusicPlayer();
      sfxPlayer = new MusicPlayer();
      int[] dimColors = new int[]{0, 0, -1426166983, -1430587915, -1440686346, -1430750725};
      int[] brightColors = new int[]{0, 0, -855741639, -860162571, -870261002, -860325381};
      defeated = new boolean[4];
      // Parallel to characterNames: entry i of each array is the same character. Both arrays must
      // keep the same order and length (14).
      characterIds = new int[]{0, 101, 102, 201, 202, 203, 204, 205, 206, 301, 302, 303, 701, 401};
      characterNames = new String[]{"荧", "温迪", "可莉", "魈", "刻晴", "甘雨", "钟离", "胡桃", "七七", "神里绫人", "神里绫华", "影", "达达利亚", "纳西妲"};
   }
}
