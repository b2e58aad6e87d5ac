/*
 * Boss enemy whose behaviour all runs inside render. Within 256 units of the player it acts:
 * farther than 96 units it chases, and closer it runs an attack state machine. State 0 waits and
 * then draws a random state; states 1 to 3 play a single strike drawn below the body, and states 4
 * to 6 play a four-armed wall whose arms reach one cell further out every four frames. Each strike
 * cuts 90x55 cells from attackImage, both to draw them and to test pixel collision with
 * GameView.player, and subtracts damageValues by worldLevel from the player's hp.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Lawachurl extends Enemy {
	private int state = 0; // 0 待机，1，2，3 单向攻击，4，5，6 四向攻击
	private int frame; // 动画帧，随着 state 而变化
	private int timer = 2; // 下一帧开始前剩余的游戏帧数
	private int stateTimer = 50;

	private int[] animFrames; // 单向攻击时自身的动画帧
	private int[] offsets; // 单向攻击图的帧列
	private int[] wallFrames; // 四向攻击图的帧列
	private int row; // 四向攻击向外延伸的格数

	private static Image cachedImage;
	/**
	 * These values become hp and maxHp, indexed by ResourceLoader.worldLevel.
	 */
	private static int[] hpTable = { 11000, 24000, 36000, 48000, 52000, 68000, 82000, 99999, 1145140 };
	/**
	 * Damage per hit, indexed by worldLevel 0 to 8.
	 */
	private static int[] damageValues = { 600, 900, 1200, 1600, 1800, 2200, 2400, 2600, 3000 };

	public static Image image;
	public static Image attackImage;

	public Lawachurl() {
		super(image, 72, 99);
		this.animFrames = new int[] { 0, 1, 2, 0 };
		this.offsets = new int[] { 1, 0, 1, 1 };
		this.wallFrames = new int[] { 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1 };
		// Each construction rebuilds the shared cachedImage.
		Lawachurl.cachedImage = this.makeTransparent();
		this.hp = Lawachurl.hpTable[ResourceLoader.worldLevel];
		this.maxHp = Lawachurl.hpTable[ResourceLoader.worldLevel];
		this.moveSpeed = 4;
		this.scoreValue = 100;
	}

	/**
	 * Left empty because every hit is applied from render.
	 */
	public final void attack() {
	}

	public final void render(Graphics g, int px, int py) {
		// This override never calls super.render, so it paints only the attack cells. A boss that
		// is dead, hidden or invisible neither draws nor acts.
		if (super.dead || this.hidden || !this.isVisible())
			return;
		int distanceSquare, x = this.getX();
		int y = this.getY();
		// 65536 is 256 squared and 9216 is 96 squared, so the boss does nothing beyond 256 units
		// and chases between 96 and 256.
		if ((distanceSquare = CollisionHelper.distanceSquared(this.getX(), this.getY(), px,
				py)) < 65536) {
			if (distanceSquare < 9216) {
				switch (this.state) {
				case 0: {
					// Because stateTimer is post-decremented from 50, the random pick comes on the
					// 51st call. nextInt(7) can return 0 again, which gives another idle wait.
					if (this.stateTimer-- == 0) {
						this.state = GameState.random.nextInt(7);
						this.stateTimer = 50;
					}
					break;
				}
				case 1:
				case 2:
				case 3: {
					// timer runs 2, 1, 0, so a frame advances on every third call.
					if (this.timer-- == 0) {
						this.timer = 2;
						if (this.frame < this.animFrames.length - 1) {
							// Of the two frames named here, only frame 2 reaches this test,
							// because at frame 3 the else branch resets the state. The hit test
							// uses the cell chosen by offsets, placed 9 units left of the body and
							// 99 below it.
							if ((this.frame == 2 || this.frame == 3) && GameView.showGhost == false
									&& GameView.player.collidesWith(Image.createImage(Lawachurl.attackImage, 90 * this.offsets[this.frame], 0, 90, 55, TRANS_NONE),
											this.getX() - 9, this.getY() + 99, true)) {
								GameScreenManager.gameCanvas.getPlayer().setHp(
										GameScreenManager.gameCanvas.getPlayer().getHp() - Lawachurl.damageValues[ResourceLoader.worldLevel]);
							}
							this.frame++;
						} else {
							this.state = 0;
							this.frame = 0;
						}
					}
					this.setFrame(this.animFrames[this.frame]);
					// Clipping to one 90x55 window and shifting the strip left by 90 times the
					// offset shows just that cell. World coordinates minus the camera give screen
					// coordinates. For example, offset 1 draws the strip 90 units to the left, so
					// its second cell fills the window.
					g.setClip(this.getX() - GameScreenManager.gameCanvas.cameraX - 9,
							this.getY() - GameScreenManager.gameCanvas.cameraY + 99, 90, 55);
					g.drawImage(Lawachurl.attackImage,
							this.getX() - GameScreenManager.gameCanvas.cameraX - 9 - 90 * this.offsets[this.frame],
							this.getY() - GameScreenManager.gameCanvas.cameraY + 99, 0);
					// Restores the full-view clip for later drawing.
					g.setClip(0, 0, GameView.viewWidth, GameView.viewHeight);
					break;
				}
				case 4:
				case 5:
				case 6: {
					// row comes from the frame before this call's advance: frames 0 to 3 are row
					// 0, 4 to 7 row 1, and 8 to 11 row 2. After advancing from frame 3 to 4, this
					// call still tests and draws at row 0.
					this.row = this.frame / 4;

					if (this.timer-- == 0) {
						this.timer = 2;
						if (this.frame < this.wallFrames.length - 1) {
							++this.frame;
							// Each arm hits with the one 90x55 cell that is drawn, not the whole strip.
							final Image cell = Image.createImage(Lawachurl.attackImage, 90 * this.wallFrames[this.frame], 0, 90, 55, TRANS_NONE);
							// The four arms sit below, left of, above and right of the 72x99 body,
							// and each row pushes them a further 55 units vertically or 90
							// horizontally; at row 1 the right arm starts at x + 162. Only one hit
							// per advance is applied, even if several arms overlap the player.
							if (GameView.showGhost == false && (GameView.player
									.collidesWith(cell, x - 9, y + 99 + this.row * 55, true)
									|| GameView.player.collidesWith(cell,
											x - 9 - this.row * 90, y + 99, true)
									|| GameView.player.collidesWith(cell,
											x - 9, y - 55 - this.row * 55, true)
									|| GameView.player.collidesWith(cell,
											x + 72 + this.row * 90, y + 99, true))) {
								GameScreenManager.gameCanvas.getPlayer().setHp(
										GameScreenManager.gameCanvas.getPlayer().getHp() - Lawachurl.damageValues[ResourceLoader.worldLevel]);
							}
						} else {
							this.frame = 0;
							this.state = 0;
						}
					}
					// Uses the same clip-and-shift drawing as the single strike, repeated for the
					// below, left, right and above arms.
					g.setClip(x - 9 - GameScreenManager.gameCanvas.cameraX,
							y + 99 - GameScreenManager.gameCanvas.cameraY + this.row * 55, 90, 55);
					g.drawImage(Lawachurl.attackImage,
							x - 9 - GameScreenManager.gameCanvas.cameraX - 90 * this.wallFrames[this.frame],
							y + 99 - GameScreenManager.gameCanvas.cameraY + this.row * 55, 0);
					g.setClip(x - 9 - GameScreenManager.gameCanvas.cameraX - this.row * 90,
							y + 99 - GameScreenManager.gameCanvas.cameraY, 90, 55);
					g.drawImage(Lawachurl.attackImage,
							x - 9 - GameScreenManager.gameCanvas.cameraX - this.row * 90
									- 90 * this.wallFrames[this.frame],
							y + 99 - GameScreenManager.gameCanvas.cameraY, 0);
					g.setClip(x + 72 + this.row * 90 - GameScreenManager.gameCanvas.cameraX,
							y + 99 - GameScreenManager.gameCanvas.cameraY, 90, 55);
					g.drawImage(Lawachurl.attackImage,
							x + 72 + this.row * 90 - GameScreenManager.gameCanvas.cameraX
									- 90 * this.wallFrames[this.frame],
							y + 99 - GameScreenManager.gameCanvas.cameraY, 0);
					g.setClip(x - 9 - GameScreenManager.gameCanvas.cameraX,
							y - this.row * 55 - GameScreenManager.gameCanvas.cameraY - 55, 90, 55);
					g.drawImage(Lawachurl.attackImage,
							x - 9 - GameScreenManager.gameCanvas.cameraX - 90 * this.wallFrames[this.frame],
							y - this.row * 55 - GameScreenManager.gameCanvas.cameraY - 55, 0);
					g.setClip(0, 0, GameView.viewWidth, GameView.viewHeight);
					break;
				}
				default:
					break;
				}
			} else {
				// Both axes step by moveSpeed on every call; the random pick only decides whether
				// the horizontal or the vertical step goes first.
				switch (GameState.random.nextInt(2)) {
				case 0: {
					if (x < px) {
						this.moveStep(2, this.moveSpeed);
					} else {
						this.moveStep(3, this.moveSpeed);
					}
					if (y < py) {
						this.moveStep(0, this.moveSpeed);
					} else {
						this.moveStep(1, this.moveSpeed);
					}
					break;
				}
				case 1: {
					if (y < py) {
						this.moveStep(0, this.moveSpeed);
					} else {
						this.moveStep(1, this.moveSpeed);
					}
					if (x < px) {
						this.moveStep(2, this.moveSpeed);
					} else {
						this.moveStep(3, this.moveSpeed);
					}
					break;
				}
				default:
					break;
				}
			}
		}
	}

	public final void release() {
		super.release();
		// image is static, so this clears it for every instance, along with the other two images.
		this.image = null;
		Lawachurl.cachedImage = null;
		Lawachurl.attackImage = null;
	}

	public final Image getImage() {
		return Lawachurl.cachedImage;
	}

}
