/*
 * Enemy that moves along one axis at a time, using a mirrored side frame for rightward moves, and
 * drains player hp on a fixed tick. Its hp and damage are both indexed by
 * ResourceLoader.worldLevel.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class WanderSprite extends Enemy {
	/**
	 * This table has ten entries but hpTable has nine, so mode is limited to 0 to 8 by
	 * hpTable.
	 */
	private static final int[] damageTable = { 1, 2, 4, 8, 16, 32, 64, 80, 96, 128 };
	private static final int[] hpTable = { 1200, 4800, 9600, 10400, 19500, 22400, 31800, 39600, 44000 };
	private static Image cachedImage;
	private int frameCounter;
	public static Image image = null;

	public WanderSprite() {
		super(image, 60, 60);
		this.hp = hpTable[ResourceLoader.worldLevel];
		this.maxHp = hpTable[ResourceLoader.worldLevel];
		this.frameCounter = 0;
		this.moveSpeed = 5;
		// Built once and kept until release clears it.
		if (cachedImage == null)
			this.cachedImage = this.makeTransparent();
		this.scoreValue = 2;
	}

	/**
	 * Direction 0 moves down with frame 1 and direction 1 moves up with frame 0. Directions 2 and
	 * 3 share frame 2, mirrored only for rightward moves. A count of 0 only sets the facing, and
	 * any other direction does nothing.
	 */
	public final void moveStep(int dir, int count) {
		if (count == 0) {
			this.setFrameSafe(dir);
			return;
		}

		switch (dir) {
		case 0: {
			this.setFrame(1);
			this.setTransform(Sprite.TRANS_NONE);
			this.move(0, count);
			break;
		}
		case 1: {
			this.setFrame(0);
			this.setTransform(Sprite.TRANS_NONE);
			this.move(0, -count);
			break;
		}
		case 2: {
			this.setFrame(2);
			this.setTransform(Sprite.TRANS_MIRROR);
			this.move(count, 0);
			break;
		}
		case 3: {
			this.setFrame(2);
			this.setTransform(Sprite.TRANS_NONE);
			this.move(-count, 0);
			break;
		}
		default: {
			break;
		}
		}
	}

	public final void attack() {
		// Damage lands on the tenth call and every tenth call after that, with no collision test
		// here; worldLevel 3 subtracts 8.
		if (++this.frameCounter == 10) {
			GameScreenManager.gameCanvas.getPlayer().setHp(GameScreenManager.gameCanvas.getPlayer().getHp()
					- WanderSprite.damageTable[ResourceLoader.worldLevel]);
			this.frameCounter = 0;
		}
	}

	public final Image getImage() {
		return cachedImage;
	}

	public final void release() {
		super.release();
		cachedImage = null;
		image = null;
	}

}
