package unnamed;

import java.util.TimerTask;

/**
 * Timer task that clears GameState.circleActive and hides the circle sprite; the host argument is ignored.
 */
final class HideCircleTask extends TimerTask
{
    /**
     * The host is not stored, so the task keeps no reference to it.
     */
    HideCircleTask(RaidenShogunRole host) {
    }

    public final void run() {
        // The flag is cleared before the sprite is hidden.
        GameState.circleActive = false;
        GameView.circleSprite.setVisible(false);
    }
}
