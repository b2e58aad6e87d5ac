package unnamed;

import java.util.TimerTask;

/**
 * RespawnTask — A TimerTask that restores an {@link Enemy} to full health and
 * makes it visible again after its respawn timer expires.
 */
final class RespawnTask extends TimerTask {

    private Enemy owner;

    /** Build a new task wired to the given enemy. */
    RespawnTask(Enemy owner) {
        this.owner = owner;
    }

    /** Timer fired — restore the enemy to full health and make it visible. */
    public final void run() {
        // Runs 60 s after die(), restoring maxHp and the five-hit countdown.
        owner.revive();
    }
}
