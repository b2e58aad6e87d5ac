/*
 * Moves the owner's aura sprite as a projectile on a timer. The constructor picks a fixed travel
 * direction from the owner's current frame and places the aura on the owner. Each run tick then
 * turns the aura and moves it 7 px. Once it is more than 300 px from the owner on either axis, the
 * tick hides it and cancels the task.
 */
package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

final class ArrowMover extends TimerTask {

	private int direction;

	private AyakaRole owner;

	ArrowMover(AyakaRole owner) {
		this.owner = owner;
		
		// Frames come in groups of three, repeated at +12 and +24, and each group maps to one
		// direction. A frame outside these cases leaves direction at 0 and the aura where it was.
		switch (owner.getFrame()) {
			case 0:
			case 1:
			case 2:
			case 12:
			case 13:
			case 14:
			case 24:
			case 25:
			case 26: {
				direction = 0;
				owner.auraSprite.setPosition(owner.getX(), owner.getY());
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
				direction = 1;
				owner.auraSprite.setPosition(owner.getX(), owner.getY());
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
				direction = 3;
				owner.auraSprite.setPosition(owner.getX(), owner.getY());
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
				direction = 2;
				owner.auraSprite.setPosition(owner.getX(), owner.getY());
				break;
			}
		}
	}

	/**
	 * Each tick turns the sprite to face its travel direction, then moves it. Direction 0 moves down
	 * (+y), 1 up, 2 right and 3 left.
	 */
	public final void run() {
		switch (direction) {
			case 0: {
				owner.auraSprite.setTransform(Sprite.TRANS_ROT180);
				owner.auraSprite.move(0, 7);
				break;
			}
			case 1: {
				owner.auraSprite.setTransform(Sprite.TRANS_NONE);
				owner.auraSprite.move(0, -7);
				break;
			}
			case 2: {
				owner.auraSprite.setTransform(Sprite.TRANS_ROT90);
				owner.auraSprite.move(7, 0);
				break;
			}
			case 3: {
				owner.auraSprite.setTransform(Sprite.TRANS_ROT270);
				owner.auraSprite.move(-7, 0);
				break;
			}
		}
		
		// Stop once the projectile has travelled too far from its owner
		if (Math.abs(owner.getX() - owner.auraSprite.getX()) > 300 || Math.abs(owner.getY() - owner.auraSprite.getY()) > 300) {
			// With the owner standing still, the aura first passes 300 px on tick 43 (43 × 7 =
			// 301).
			owner.markAllDirty();
			owner.auraSprite.setVisible(false);
			this.cancel();
		}
	}

}
