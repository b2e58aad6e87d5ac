/*
 * A banner drawn at y 75 for 55 frames, after which it removes itself from GameState.effects. It
 * shows a title and the given lines over a 75 px wide background that the constructor fills with a
 * single ARGB value.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MessageBanner extends Renderable {
   private String[] lines;
   private int lifetime = 55;
   private Image bannerImage;
   private int backgroundColor = -1430537285;
   private int lineCount;
   private String title;
   private final Font font = Font.getDefaultFont();

   public MessageBanner(String[] lines) {
      this.lines = lines;
      this.title = "获得";
      this.lineCount = lines.length;
      // One font line per entry. An empty array gives height 0, which createRGBImage rejects with
      // an exception.
      int height = this.lineCount * this.font.getHeight();
      int[] pixels = new int[height * 75];

      for(int i = 0; i < height * 75; ++i) {
         pixels[i] = this.backgroundColor;
      }

      this.bannerImage = Image.createRGBImage(pixels, 75, height, true);
   }

   public final void render(Graphics graphics) {
      if (this.lifetime-- == 0) {
         // Drops the image reference once the banner is removed.
         this.bannerImage = null;
         GameState.effects.removeElement(this);
      } else {
         graphics.drawImage(this.bannerImage, 0, 75, 0);
         graphics.setFont(this.font);
         graphics.setColor(12089851);
         // Anchor BOTTOM|LEFT, so the title sits just above the lines starting at y 75.
         graphics.drawString(this.title, 5, 75, Graphics.BOTTOM | Graphics.LEFT);
         graphics.setColor(16777215);

         for(int i = 0; i < this.lineCount; ++i) {
            if (this.lines[i] != null) {
               // A null line still takes up its row. Anchor 0 is treated as TOP|LEFT.
               graphics.drawString(this.lines[i], 0, 75 + i * this.font.getHeight(), 0);
            }
         }

      }
   }
}
