package unnamed;

import java.util.TimerTask;

/**
 * Timer task that clears the left-key flag and hides the target sprite.
 */
public final class HideLayerTask extends TimerTask {

	public final void run() {
		 GameView.leftKeyHeld = false;
         GameView.targetSprite.setVisible(false);
	}

}
