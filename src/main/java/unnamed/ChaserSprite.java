/*
 * Enemy that periodically aims along one axis toward the player and dashes 20 units. Its hp and
 * contact damage scale with ResourceLoader.worldLevel, and all instances share one transparent
 * image.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ChaserSprite extends Enemy {
	private static int lastX, lastY;
	private int aimDir;
	private boolean needsAim = true;
	private static Image cachedImage;
	private int cooldown = 9;
	private static final int[] damageTable = { 20, 30, 40, 50, 60, 70, 80, 90, 100 };
	/**
	 * Indexed by ResourceLoader.worldLevel, which must be 0 to 8; these values become hp and maxHp.
	 */
	private static final int[] hpTable = { 800, 1500, 4800, 9600, 15000, 44000, 98000, 114514, 280000 };
	static Image image;
	
	public ChaserSprite() {
		super(image, 100, 100);
		this.hp = hpTable[ResourceLoader.worldLevel];
		this.maxHp = hpTable[ResourceLoader.worldLevel];
		this.moveSpeed = 5;
		// The image is built only by the first instance created after a release.
		if (cachedImage == null) {
			cachedImage = super.makeTransparent();
		}
		this.scoreValue = 10;
	}

	public final void attack() {
		// The player's position is sampled only on the first call of each cycle. If the vertical
		// gap is under 100, left or right wins unless the x values are equal, in which case below
		// or above is chosen. With a gap of 100 or more no branch matches, and aimDir keeps its
		// last value. Contact damage is applied only on this call.
		if (this.needsAim) {
			lastX = GameScreenManager.gameCanvas.getPlayer().getX();
			lastY = GameScreenManager.gameCanvas.getPlayer().getY();

			if (lastX < this.getX() && Math.abs(lastY - this.getY()) < 100) {
				this.aimDir = 3;
			} else if (lastX > this.getX() && Math.abs(lastY - this.getY()) < 100) {
				this.aimDir = 2;
			} else if (lastY > this.getY() && Math.abs(lastY - this.getY()) < 100) {
				this.aimDir = 0;
			} else if (lastY < this.getY() && Math.abs(lastY - this.getY()) < 100) {
				this.aimDir = 1;
			}
			this.needsAim = false;
			if (this.collidesWith(GameScreenManager.gameCanvas.getPlayer(), false)) {
				GameScreenManager.gameCanvas.getPlayer().setHp(GameScreenManager.gameCanvas.getPlayer().getHp()
						- ChaserSprite.damageTable[ResourceLoader.worldLevel]);
			}
		}
		// cooldown is post-decremented from 9 down to 0, so the dash and the next aim happen on
		// every tenth call.
		if (this.cooldown-- == 0) {
			this.moveStep(this.aimDir, 20);
			this.needsAim = true;
			this.cooldown = 9;
		}
	}

	public final void release() {
		super.release();
		cachedImage = null;
		image = null;
	}

	public final Image getImage() {
		return cachedImage;
	}

}
