package unnamed;

import java.util.TimerTask;

/**
 * Timer task that turns the amor overlay off when it runs.
 */
public final class ResetFlagTask extends TimerTask {

	public final void run() {
		 GameView.amorOverlayShown = false;
	}

}
