/*
 * Builds a tinted 30x30 overlay once from a grey template and draws it as four rotated copies at
 * the player, and also loads the digit sheet that DamageNumberEffect crops from. buildTintedImage
 * must run before drawOverlay, because drawOverlay draws the image the build creates. The static
 * alphaPending flag limits the build to one run until something sets it back to true.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class AmorOverlay {
   public static boolean alphaPending = true;
   private static Image alphaImage;
   /**
    * Masks are tested from the last entry down, and a pixel matches when it has every bit of the
    * mask set. The first entry is 0, so any pixel that no earlier mask matched matches it.
    */
   public static final int[] grayLevels = new int[]{0, 11184810, 12303291, 13421772, 14540253, 15658734, 16777215};
   /**
    * Rows are chosen by tintIndex, and only rows 3 to 6 hold the seven entries the build loop can
    * read, one per grey level.
    */
   private static int[][] tintTable;

   /**
    * While alphaPending is false, later calls do nothing, even with a different tintIndex.
    */
   public static final void buildTintedImage(int tintIndex) {
      if (alphaPending) {
         Image template = null;

         try {
            template = Image.createImage("/assets/img/alpha/geoamor.png");
         } catch (Exception e) {
         }

         int[] pixels = new int[900];
         // Reads the whole 30x30 template row by row into 900 ints, with a scan length of 30.
         template.getRGB(pixels, 0, 30, 0, 0, 30, 30);

         // Replace each grey level of the template with the matching entry of the tint row
         for(int i = 0; i < 900; ++i) {
            if ((pixels[i] & grayLevels[6]) == grayLevels[6]) {
               // The top three levels are ANDed with the tint entry, which keeps only the pixel
               // bits the tint also has. The lower four levels are replaced outright.
               pixels[i] &= tintTable[tintIndex][6];
            } else if ((pixels[i] & grayLevels[5]) == grayLevels[5]) {
               pixels[i] &= tintTable[tintIndex][5];
            } else if ((pixels[i] & grayLevels[4]) == grayLevels[4]) {
               pixels[i] &= tintTable[tintIndex][4];
            } else if ((pixels[i] & grayLevels[3]) == grayLevels[3]) {
               pixels[i] = tintTable[tintIndex][3];
            } else if ((pixels[i] & grayLevels[2]) == grayLevels[2]) {
               pixels[i] = tintTable[tintIndex][2];
            } else if ((pixels[i] & grayLevels[1]) == grayLevels[1]) {
               pixels[i] = tintTable[tintIndex][1];
            } else if ((pixels[i] & grayLevels[0]) == grayLevels[0]) {
               pixels[i] = tintTable[tintIndex][0];
            }
         }

         alphaPending = false;
         alphaImage = Image.createRGBImage(pixels, 30, 30, true);
      }
   }

   public static final void drawOverlay(Graphics graphics) {
      // Screen position of the player's top-left corner; the four copies fill a 60x60 square from
      // there.
      int x = GameView.player.getX() - GameView.cameraX;
      int y = GameView.player.getY() - GameView.cameraY;
      // One 30x30 corner drawn four times with different transforms
      graphics.drawRegion(alphaImage, 0, 0, 30, 30, Sprite.TRANS_NONE, x, y, 0);
      graphics.drawRegion(alphaImage, 0, 0, 30, 30, Sprite.TRANS_ROT90, x + 30, y, 0);
      graphics.drawRegion(alphaImage, 0, 0, 30, 30, Sprite.TRANS_ROT180, x + 30, y + 30, 0);
      graphics.drawRegion(alphaImage, 0, 0, 30, 30, Sprite.TRANS_ROT270, x, y + 30, 0);
   }

   public static final void loadNumberImage() {
      try {
         // On failure the trace is printed and damageDigitsImage keeps whatever value it had.
         GameView.damageDigitsImage = Image.createImage("/assets/img/number_dmg.png");
      } catch (Exception e) {
         System.out.println("exception");
         e.printStackTrace();
      }

   }

   static {
      tintTable = new int[][]{new int[1], {1}, {2}, {2013162297, 1727949625, 1442736953, 1157524281, 587098937, 301886265, 16673593}, {2008741365, 1723528693, 1438316021, 1153103349, 582678005, 297465333, 12252661}, {1998642934, 1713430262, 1428217590, 1143004918, 572579574, 287366902, 2154230}, {2008578555, 1723365883, 1438153211, 1152940539, 582515195, 297302523, 12089851}};
   }
}
