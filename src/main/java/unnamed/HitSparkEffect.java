/*
 * A three-frame spark at a fixed screen point that shows a growing band of GameView.skillHitImage
 * and then removes itself.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HitSparkEffect extends Renderable {
   private int drawX;
   private int drawY;
   private int frameTimer = 2;
   private int frameIndex;
   private static final int[] yShifts = new int[]{22, 11, 0};
   private static final int[] heights = new int[]{20, 40, 65};

   public HitSparkEffect(int x, int y) {
      this.drawX = x - GameView.cameraX;
      this.drawY = y - GameView.cameraY;
   }

   public final void render(Graphics graphics) {
      // Frames advance every third call. The call that removes the effect still draws frame 2.
      if (this.frameTimer-- == 0) {
         this.frameTimer = 2;
         if (this.frameIndex < 2) {
            ++this.frameIndex;
         } else {
            GameState.effects.removeElement(this);
         }
      }

      // Each frame changes only the 35 px wide clip band; the image is always drawn at the same
      // point.
      graphics.setClip(this.drawX, this.drawY + yShifts[this.frameIndex], 35, heights[this.frameIndex]);
      graphics.drawImage(GameView.skillHitImage, this.drawX, this.drawY, 0);
      graphics.setClip(0, 0, GameView.viewWidth, GameView.viewHeight);
   }
}
