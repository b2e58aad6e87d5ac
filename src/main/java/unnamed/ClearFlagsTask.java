/*
 * Timer task that, when run, clears GameView's touch flag and its hint-frame flag.
 */
package unnamed;

import java.util.TimerTask;

public final class ClearFlagsTask extends TimerTask {

   public final void run() {
      GameView.touchActive = false;
      if(GameView.hintFrame) {
         GameView.hintFrame = false;
      }

   }
}
