/*
 * A short-lived label drawn from a sheet of reaction labels, picked by reaction code. Its position
 * is fixed in screen coordinates when it is created, so later camera movement does not move it.
 * Each render drifts it 2 px right and 1 px down, and the label removes itself from
 * GameState.effects when its life runs out.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class DamageLabelEffect extends Renderable {
   private int effectType;
   private int drawX;
   private int drawY;
   /**
    * Frames left. Starting at 9, the label draws on nine calls and is removed on the tenth.
    */
   private int lifetime;

   public DamageLabelEffect(int type, Sprite sprite) {
      this.lifetime = 9;
      this.effectType = type;
      // Puts the 34 px label's left edge 34 px left of the sprite's horizontal centre and 8 px
      // below its top.
      this.drawX = sprite.getX() - GameView.cameraX + sprite.getWidth() / 2 - 34;
      this.drawY = sprite.getY() - GameView.cameraY + 8;
   }

   public DamageLabelEffect(int type, int x, int y, int unused) {
      this.lifetime = 9;
      this.effectType = type;
      // Same placement as the sprite constructor, using a fixed half-width of 13.
      this.drawX = x - GameView.cameraX + 13 - 34;
      this.drawY = y - GameView.cameraY + 8;
   }

   public final void render(Graphics graphics) {
      if (this.lifetime-- == 0) {
         GameState.effects.removeElement(this);
      } else {
         this.drawX += 2;
         ++this.drawY;
         // Default window for a 34x17 cell. The sheet is drawn shifted so that the wanted cell
         // lands in the window: an x shift of -204 shows the seventh 34 px column, and a y shift
         // of -17 shows the second row.
         graphics.setClip(this.drawX, this.drawY, 34, 17);
         // Labels sit on a sheet in 17 pixel rows; the offset picks the label
         switch(this.effectType) {
         case -70:
            // Codes -70, 70, 80 and 800 use a wider 51 px window over the second row, at sheet x
            // 0, 51, 102 and 153.
            graphics.setClip(this.drawX, this.drawY, 51, 17);
            graphics.drawImage(GameView.reactionImage, this.drawX, this.drawY - 17, 0);
            break;
         case -1:
            graphics.drawImage(GameView.reactionImage, this.drawX - 238, this.drawY - 17, 0);
            break;
         case 1:
            graphics.drawImage(GameView.reactionImage, this.drawX - 204, this.drawY, 0);
            break;
         case 2:
         case 20:
            graphics.drawImage(GameView.reactionImage, this.drawX - 34, this.drawY, 0);
            break;
         case 3:
            graphics.drawImage(GameView.reactionImage, this.drawX - 68, this.drawY, 0);
            break;
         case 4:
            graphics.drawImage(GameView.reactionImage, this.drawX - 102, this.drawY, 0);
            break;
         case 5:
         case 50:
            graphics.drawImage(GameView.reactionImage, this.drawX, this.drawY, 0);
            break;
         case 6:
            graphics.drawImage(GameView.reactionImage, this.drawX - 238, this.drawY, 0);
            break;
         case 7:
            graphics.drawImage(GameView.reactionImage, this.drawX - 17, this.drawY - 17, 0);
            break;
         case 8:
            graphics.drawImage(GameView.reactionImage, this.drawX - 204, this.drawY - 17, 0);
            break;
         case 70:
            graphics.setClip(this.drawX, this.drawY, 51, 17);
            graphics.drawImage(GameView.reactionImage, this.drawX - 51, this.drawY - 17, 0);
            break;
         case 80:
            graphics.setClip(this.drawX, this.drawY, 51, 17);
            graphics.drawImage(GameView.reactionImage, this.drawX - 102, this.drawY - 17, 0);
            break;
         case 800:
            graphics.setClip(this.drawX, this.drawY, 51, 17);
            graphics.drawImage(GameView.reactionImage, this.drawX - 153, this.drawY - 17, 0);
            break;
         case -3:
            graphics.drawImage(GameView.reactionImage, this.drawX - 170, this.drawY, 0);
            break;
         case -2:
            graphics.drawImage(GameView.reactionImage, this.drawX - 136, this.drawY, 0);
         }

         // Restores the full-view clip so later drawing is not cut to the label window. A code
         // with no case draws nothing.
         graphics.setClip(0, 0, GameView.viewWidth, GameView.viewHeight);
      }
   }
}
