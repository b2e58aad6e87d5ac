package unnamed;

import java.util.TimerTask;

/**
 * Guard-sprite hit fired once by a timer. It then hides the guard sprite and re-arms the guardPending
 * flag.
 */
final class HideEffectTask extends TimerTask {
    private GanyuCharacter unit;

    HideEffectTask(GanyuCharacter owner) {
        this.unit = owner;
    }

    public final void run() {
        // Index skillTalent - 1 requires skillTalent to be at least 1.
        this.unit.hitTargets(this.unit.guardSprite, 12252661,
                GanyuCharacter.multipliers[1][this.unit.skillTalent - 1], 4);
        this.unit.guardSprite.setVisible(false);
        GanyuCharacter.setGuardPending(this.unit, true);
    }
}
