package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

/**
 * KnockBackEndTask — A TimerTask that clears the knocked-back state of an {@link Enemy}
 * after {@link Enemy#knockBack} has disabled its movement.
 */
final class KnockBackEndTask extends TimerTask {

    /**
     * Fixed at construction, so run() always acts on this same enemy.
     */
    private Enemy owner;

    /** Build a new task wired to the given enemy. */
    KnockBackEndTask(Enemy owner) {
        this.owner = owner;
    }

    /** Timer expired — resume movement and reset the sprite transform. */
    public final void run() {
        // Runs 3500 ms after knockBack(). The enemy may move again, and the hit count restarts at
        // five.
        Enemy.clearKnockBack(owner, false);
        // Sets TRANS_NONE outright, dropping any mirror or rotation the enemy had before the task
        // fired.
        owner.setTransform(Sprite.TRANS_NONE);
        Enemy.resetCountdown(owner, 5);
    }
}
