package unnamed;

import java.util.TimerTask;

/**
 * Timer task that clears areaTargetActive and hides the target sprite.
 */
public final class HideLayerTask extends TimerTask {

	public final void run() {
		 GameView.areaTargetActive = false;
         GameView.targetSprite.setVisible(false);
	}

}
