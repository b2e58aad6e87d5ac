package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

/**
 * Timer task that flies the owner's aura sprite in a straight line, 7 pixels per tick, until it is
 * more than 300 pixels from the owner on either axis.
 */
final class ArrowMover extends TimerTask {

	private int phase;

	private AyakaRole target;

	/**
	 * The direction is fixed once, here, from the owner's current frame. Frames come in groups of
	 * three within each row of twelve, so frame 16 (16 mod 12 = 4) maps the same as frame 4.
	 */
	ArrowMover(AyakaRole target) {
		this.target = target;
		
		switch (target.getFrame()) {
			case 0:
			case 1:
			case 2:
			case 12:
			case 13:
			case 14:
			case 24:
			case 25:
			case 26: {
				phase = 0;
				target.auraSprite.setPosition(target.getX(), target.getY());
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
				phase = 1;
				target.auraSprite.setPosition(target.getX(), target.getY());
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
				phase = 3;
				target.auraSprite.setPosition(target.getX(), target.getY());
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
				phase = 2;
				target.auraSprite.setPosition(target.getX(), target.getY());
				break;
			}
		}
	}

	/**
	 * Each tick turns the sprite to face its travel direction, then moves it. Phase 0 moves down
	 * (+y), 1 up, 2 right and 3 left.
	 */
	public final void run() {
		switch (phase) {
			case 0: {
				target.auraSprite.setTransform(Sprite.TRANS_ROT180);
				target.auraSprite.move(0, 7);
				break;
			}
			case 1: {
				target.auraSprite.setTransform(Sprite.TRANS_NONE);
				target.auraSprite.move(0, -7);
				break;
			}
			case 2: {
				target.auraSprite.setTransform(Sprite.TRANS_ROT90);
				target.auraSprite.move(7, 0);
				break;
			}
			case 3: {
				target.auraSprite.setTransform(Sprite.TRANS_ROT270);
				target.auraSprite.move(-7, 0);
				break;
			}
		}
		
		// Stop once the projectile has travelled too far from its owner
		if (Math.abs(target.getX() - target.auraSprite.getX()) > 300 || Math.abs(target.getY() - target.auraSprite.getY()) > 300) {
			// Redraw is requested before the sprite is hidden and the task cancelled, so this is
			// the last tick that touches the sprite.
			target.markAllDirty();
			target.auraSprite.setVisible(false);
			this.cancel();
		}
	}

}
