/*
 * Moves the Ayato unit's effect sprite as a projectile and damages what it touches. Unlike
 * ArrowMover, the direction is read from the owner on each tick, so turning the unit turns the
 * shot. Each tick moves the sprite 16 px and calls hitTargetsConditional. Once the sprite is more
 * than 200 px from the owner on either axis, the tick hides it and cancels the task.
 */
package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

final class SkillMover extends TimerTask {

	private AyatoCharacter owner;

	SkillMover(AyatoCharacter character) {
		this.owner = character;
		
		// Every listed frame puts the effect on the unit, and any other frame leaves it where it
		// was.
		switch (character.getFrame()) {
			case 0:
			case 1:
			case 2:
			case 12:
			case 13:
			case 14:
			case 24:
			case 25:
			case 26: {
				owner.effectSprite.setPosition(owner.getX(), owner.getY());
				break;
			}
			case 3:
			case 4:
			case 5:
			case 15:
			case 16:
			case 17:
			case 27:
			case 28:
			case 29: {
				owner.effectSprite.setPosition(owner.getX(), owner.getY());
				break;
			}
			case 6:
			case 7:
			case 8:
			case 18:
			case 19:
			case 20:
			case 30:
			case 31:
			case 32: {
				owner.effectSprite.setPosition(owner.getX(), owner.getY());
				break;
			}
			case 9:
			case 10:
			case 11:
			case 21:
			case 22:
			case 23:
			case 33:
			case 34:
			case 35: {
				owner.effectSprite.setPosition(owner.getX(), owner.getY());
				break;
			}
		}
	}

	public final void run() {
		switch (owner.getDirectionFull()) {
			case 0: {
				owner.effectSprite.setTransform(Sprite.TRANS_ROT180);
				owner.effectSprite.move(0, 16);
				break;
			}
			case 1: {
				owner.effectSprite.setTransform(Sprite.TRANS_NONE);
				owner.effectSprite.move(0, -16);
				break;
			}
			case 2: {
				owner.effectSprite.setTransform(Sprite.TRANS_ROT90);
				owner.effectSprite.move(16, 0);
				break;
			}
			case 3: {
				owner.effectSprite.setTransform(Sprite.TRANS_ROT270);
				owner.effectSprite.move(-16, 0);
				break;
			}
		}

		// Multiplier = row0[attackTalent - 1] × (1 + row1[skillTalent - 1]). With both flags at 1:
		// 0.551 × 3.53 ≈ 1.945.
		owner.hitTargetsConditional(owner.effectSprite, 2154230, AyatoCharacter.multipliers[0][owner.attackTalent - 1] * (1.0D + AyatoCharacter.multipliers[1][owner.skillTalent - 1]), 5, false);

		// Distance is measured from the owner's current position. With the owner standing still, a
		// straight shot stops on tick 13 (13 × 16 = 208).
		if (Math.abs(owner.getX() - owner.effectSprite.getX()) > 200 || Math.abs(owner.getY() - owner.effectSprite.getY()) > 200) {
			owner.markAllDirty();
			owner.effectSprite.setVisible(false);
			this.cancel();
		}
	}

}
