/*
 * Enemy with hp scaled by worldLevel and a score of 233 that never attacks; its transparent image
 * is static and shared.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class DecoySprite extends Enemy {
	private static Image cachedImage;
	public static Image image;
	/**
	 * Hp and maxHp by ResourceLoader.worldLevel, valid for 0 to 8.
	 */
	private static final int[] hpTable = { 1200, 4800, 9600, 10400, 19500, 22400, 31800, 39600, 44000 };
	
	public DecoySprite() {
		super(image, 60, 60);
		this.hp = hpTable[ResourceLoader.worldLevel];
		this.maxHp = hpTable[ResourceLoader.worldLevel];
		this.moveSpeed = 5;
		// This rebuilds the shared image on every construction, replacing the one that earlier
		// instances return from getImage.
		cachedImage = super.makeTransparent();
		this.scoreValue = 233;
	}

	public final void attack() {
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
