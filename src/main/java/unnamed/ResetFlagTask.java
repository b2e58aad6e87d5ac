package unnamed;

import java.util.TimerTask;

/**
 * Timer task that turns the damage flash off when it runs.
 */
public final class ResetFlagTask extends TimerTask {

	public final void run() {
		 GameView.damageFlash = false;
	}

}
