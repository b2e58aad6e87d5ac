package unnamed;

import java.util.TimerTask;

/**
 * Timer callback that switches GeoAmorTower back to normal attack frames.
 */
final class ShadowResetTask extends TimerTask {
   ShadowResetTask(GeoAmorTower tower) {
   }

   public final void run() {
      GeoAmorTower.effectActive = false;
   }
}
