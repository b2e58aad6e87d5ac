package unnamed;

import java.util.TimerTask;

/**
 * Runs on the Timer thread 20 s after ZhongliRole.castSkill and hides the ghost.
 */
final class ClearEventTask extends TimerTask {

   public final void run() {
      GameView.showGhost = false;
   }
}
