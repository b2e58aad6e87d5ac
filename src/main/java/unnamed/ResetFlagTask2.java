package unnamed;

import java.util.TimerTask;

/**
 * Ends the empowered state once the 15 s delay has passed.
 */
final class ResetFlagTask2 extends TimerTask {
    private PatrolEnemy owner;

    ResetFlagTask2(PatrolEnemy owner) {
        this.owner = owner;
    }

    public final void run() {
        // Runs on the Timer thread, not the game loop.
        owner.auraSprite.setVisible(false);
        PatrolEnemy.attackActive = false;
    }
}
