package unnamed;

import java.util.TimerTask;

/**
 * Timer callback that switches RaidenShogunRole back to normal attack frames.
 */
final class ShadowResetTask extends TimerTask {
   ShadowResetTask(RaidenShogunRole owner) {
   }

   public final void run() {
      RaidenShogunRole.effectActive = false;
   }
}
