package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Layer;

/**
 * Timer task that clears the left-key flag and hides the target sprite.
 */
public final class HideLayerTask extends TimerTask {

	public final void run() {
		 GameView.leftKeyHeld = false;
         ((Layer) GameView.targetSprite).setVisible(false);
	}

}
