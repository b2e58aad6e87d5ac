/*
 * Shows a damage value as digit images that follow a sprite and slide down and right over three
 * phases, then remove themselves. The constructor splits the value into right-aligned digits and
 * picks a row of the digit sheet from the colour. render crops each digit out of
 * GameView.damageDigitsImage using its width and offset.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class DamageNumberEffect extends Renderable {
   private String valueText;
   /**
    * Nine slots, filled from the right. -1 marks an empty slot, which render skips.
    */
   private byte[] digits;
   private int colorKey;
   private int drawX;
   private int drawY;
   private Sprite anchorSprite;
   private int frameTimer = 1;
   private int phase;
   private int digitRow;
   private static int[] digitWidths = new int[]{14, 9, 13, 13, 15, 13, 13, 14, 13, 11};
   /**
    * Running sums of digitWidths, giving each digit's x within a row: 0, 14, 14 + 9 = 23, and so
    * on.
    */
   private static int[] digitOffsets = new int[]{0, 14, 23, 36, 49, 64, 77, 90, 104, 117};

   public DamageNumberEffect(Sprite sprite, int value, int color) {
      this.valueText = String.valueOf(value);
      this.colorKey = color;
      this.anchorSprite = sprite;
      this.digits = new byte[9];

      int pos;
      for(pos = 0; pos < 9; ++pos) {
         this.digits[pos] = -1;
      }

      // Each colour picks a 16 pixel row of the digit sheet
      switch(this.colorKey) {
      case 1301587:
         this.digitRow = 1;
         break;
      case 2154230:
         this.digitRow = 5;
         break;
      case 4915176:
         this.digitRow = 2;
         break;
      case 12089851:
         this.digitRow = 6;
         break;
      case 12252661:
         this.digitRow = 4;
         break;
      case 16568958:
         this.digitRow = 7;
         break;
      case 16673593:
         this.digitRow = 3;
         break;
      case 16777215:
         // A colour not listed here leaves digitRow at 0.
         this.digitRow = 0;
      }

      pos = 8;

      // Example: 305 fills slots 8, 7 and 6 with 5, 0 and 3. Zero or a negative value fills no
      // slot, so nothing is drawn. Only the lowest nine digits fit.
      for(int remaining = Integer.parseInt(this.valueText); remaining > 0 && pos >= 0; --pos) {
         this.digits[pos] = (byte)(remaining % 10);
         remaining /= 10;
      }

   }

   public final void render(Graphics graphics) {
      this.drawX = this.anchorSprite.getX() - GameView.cameraX + 5;
      this.drawY = this.anchorSprite.getY() - GameView.cameraY + 5;
      this.drawX += 2 * this.phase;
      this.drawY += 4 * this.phase;
      int x = this.drawX;
      // The phase steps every second call, and the position above was taken before the step. After
      // phase 2, the next step removes the effect without drawing.
      if (this.frameTimer-- == 0) {
         this.frameTimer = 1;
         if (this.phase < 2) {
            ++this.phase;
         } else {
            this.phase = 0;
            GameState.effects.removeElement(this);
            return;
         }
      }

      for(int i = 0; i < this.digits.length; ++i) {
         if (this.digits[i] != -1) {
            graphics.setClip(x, this.drawY, digitWidths[this.digits[i]], 16);
            // Shifting the sheet up by digitRow * 16 selects the colour row.
            graphics.drawImage(GameView.damageDigitsImage, x - digitOffsets[this.digits[i]], this.drawY - (this.digitRow << 4), 0);
            x += digitWidths[this.digits[i]];
         }
      }

      graphics.setClip(0, 0, GameView.viewWidth, GameView.viewHeight);
   }
}
