/*
 * One-shot task that ends an Ayato skill activation by clearing active and hiding both sprites.
 */
package unnamed;

import java.util.TimerTask;

final class AyatoResetTask extends TimerTask {

	private AyatoCharacter owner;

	AyatoResetTask(AyatoCharacter character) {
		owner = character;
	}

	public final void run() {
		AyatoCharacter.setActive(owner, false);
		owner.guardSprite.setVisible(false);
		owner.effectSprite.setVisible(false);
	}

}
