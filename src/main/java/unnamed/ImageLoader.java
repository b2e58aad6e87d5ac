/*
 * Maps a character id to its avatar file and loads that file from the application's resources.
 * Each successful call reads the file again and replaces the single cached image, which every
 * caller shares.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageLoader {

   /**
    * Holds whichever avatar loaded last, whatever its id. It is the only state the loader keeps
    * between calls.
    */
   private static Image cachedImage = null;

   /**
    * Ids match GameState.characterIds. An unknown id or a failed load leaves cachedImage unchanged.
    * The caller then gets the previously loaded avatar, or null if none has loaded yet.
    */
   public static Image loadAvatar(int avatarId) {
      try {
         // Example: loadAvatar(204) loads and returns an image, and a following loadAvatar(999)
         // matches no case and returns that same image again. Nothing is cached per id, so
         // repeated calls for one id reload the file each time.
         switch(avatarId) {
         case 0:
            cachedImage = Image.createImage("/assets/img/avator/traveller.gif");
            break;
         case 101:
            cachedImage = Image.createImage("/assets/img/avator/venti.gif");
            break;
         case 102:
            cachedImage = Image.createImage("/assets/img/avator/klee.gif");
            break;
         case 201:
            cachedImage = Image.createImage("/assets/img/avator/xiao.gif");
            break;
         case 202:
            cachedImage = Image.createImage("/assets/img/avator/keqing.gif");
            break;
         case 203:
            cachedImage = Image.createImage("/assets/img/avator/ganyu.gif");
            break;
         case 204:
            cachedImage = Image.createImage("/assets/img/avator/zhongli.gif");
            break;
         case 205:
            cachedImage = Image.createImage("/assets/img/avator/hutao.gif");
            break;
         case 206:
            cachedImage = Image.createImage("/assets/img/avator/qiqi.gif");
            break;
         case 301:
            cachedImage = Image.createImage("/assets/img/avator/ayato.gif");
            break;
         case 302:
            cachedImage = Image.createImage("/assets/img/avator/ayaka.gif");
            break;
         case 303:
            cachedImage = Image.createImage("/assets/img/avator/leishen.gif");
            break;
         case 401:
            cachedImage = Image.createImage("/assets/img/avator/nahida.gif");
            break;
         case 701:
            cachedImage = Image.createImage("/assets/img/avator/tataglia.gif");
         }
      } catch (Exception ignored) {
         // Errors of any kind end here silently. Nothing is printed, unlike the arrow image load
         // in GameState.
         ;
      }

      return cachedImage;
   }
}
