/*
 * Timer task scheduled 12 s after a finished skill; when it fires, it clears the owner's enhanced
 * flag through resetEnhanced.
 */
package unnamed;

import java.util.TimerTask;

final class TimedSkillResetTask extends TimerTask {
    private TimedSkillCharacter owner;

    TimedSkillResetTask(TimedSkillCharacter owner) {
        this.owner = owner;
    }

    public final void run() {
        TimedSkillCharacter.resetEnhanced(this.owner, false);
    }
}
