/*
 * Slow enemy with no attack whose hp comes from ResourceLoader.worldLevel. It shares one
 * transparent image across all instances until release clears it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FireSlime extends Enemy {
	/**
	 * Hp and maxHp by ResourceLoader.worldLevel, valid for 0 to 8.
	 */
	private static int[] hpTable = { 2100, 2400, 3600, 4800, 5600, 6480, 8870, 9190, 11451 };
	private static Image cachedImage = null;
	static Image image = null;

	public FireSlime() {
		// The static image is passed as it stands at construction time, so assigning it later does
		// not change what instances already built received.
		super(image, 35, 35);
		this.hp = hpTable[ResourceLoader.worldLevel];
		this.maxHp = hpTable[ResourceLoader.worldLevel];
		this.moveSpeed = 2;
		if (cachedImage == null)
			cachedImage = this.makeTransparent();
		this.scoreValue = 2;
	}

	public final void attack() {
	}

	/**
	 * Sets element 3 on every render call, after the base paint.
	 */
	public final void render(Graphics g, int px, int py) {
		super.render(g, px, py);
		this.setElement(3);
	}

	public final Image getImage() {
		return cachedImage;
	}

	/**
	 * Clearing cachedImage makes the next constructor call makeTransparent again.
	 */
	public final void release() {
		super.release();
		cachedImage = null;
		image = null;
	}

}
