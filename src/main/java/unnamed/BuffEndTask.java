package unnamed;

import java.util.TimerTask;

/**
 * Fires 800 ms after castSkill. It hides the guard, clears the skill key and lets the next castSkill
 * apply the buff again.
 */
final class BuffEndTask extends TimerTask {
    private PowerUpCharacter power;

    BuffEndTask(PowerUpCharacter owner) {
        this.power = owner;
    }

    public final void run() {
        this.power.guardSprite.setVisible(false);
        GameView.skillKeyDown = false;
        PowerUpCharacter.setBuffReady(this.power, true);
    }
}
