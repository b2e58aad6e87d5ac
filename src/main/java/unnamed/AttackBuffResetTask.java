package unnamed;

import java.util.TimerTask;

/**
 * Fires 15 s after castSkill. It ends the shared buff and restores the saved attack.
 */
final class AttackBuffResetTask extends TimerTask {
    private PowerUpCharacter power;

    AttackBuffResetTask(PowerUpCharacter owner) {
        this.power = owner;
    }

    public final void run() {
        PowerUpCharacter.attackBuffActive = false;
        this.power.attack = this.power.savedAttack;
    }
}
