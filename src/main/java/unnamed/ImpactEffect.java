/*
 * A two-frame hit animation centred on a sprite when it is created, cropped from two frames
 * stacked in GameView.duanliuHurtImage.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class ImpactEffect extends Renderable {
   private int spriteX;
   private int spriteY;
   private int frameTimer = 2;
   private int frameIndex;
   private static final int[] clipHeights = new int[]{29, 25};
   /**
    * Frame 1 starts 29 px down the sheet, just below the 29 px tall frame 0.
    */
   private static final int[] yOffsets = new int[]{0, 29};

   public ImpactEffect(Sprite sprite) {
      // Centres the 50x28 frame box on the sprite, in screen coordinates.
      this.spriteX = sprite.getX() + (sprite.getWidth() - 50) / 2 - GameView.cameraX;
      this.spriteY = sprite.getY() + (sprite.getHeight() - 28) / 2 - GameView.cameraY;
   }

   public final void render(Graphics graphics) {
      // frameIndex goes 0 then 1, and each frame lasts three calls. The tick after frame 1 removes
      // the effect, but that call still draws frame 1.
      if (this.frameTimer-- == 0) {
         this.frameTimer = 2;
         if (this.frameIndex <= 0) {
            ++this.frameIndex;
         } else {
            this.frameIndex = 0;
            GameState.effects.removeElement(this);
         }
      }

      graphics.setClip(this.spriteX, this.spriteY, 50, clipHeights[this.frameIndex]);
      graphics.drawImage(GameView.duanliuHurtImage, this.spriteX, this.spriteY - yOffsets[this.frameIndex], 0);
      graphics.setClip(0, 0, GameView.viewWidth, GameView.viewHeight);
   }
}
