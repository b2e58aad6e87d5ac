package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Unit whose attack fires a flight task, whose skill pushes it back and shows a guard sprite for 6
 * s, and whose burst loops an aura animation.
 */
public final class GanyuCharacter extends BattleUnit {

	public static Image roleImage;
	public static Image skillImage;
	public static Image attackImage;
	public static Image skillTImage;
	public static Image blastTImage;

	private int[][] attackFrames;
	private int[] shotFrames;

	private int attackFrameIndex;
	private int frameDelay;
	private int shotFrameIndex;
	private int shotFrameDelay;
	private int displayIndex;
	private int displayTimer;
	private boolean auraPending;

	private boolean guardPending;
	private int[] burstFrames;
	private FlightTask flight;

	/**
	 * Indexed by flag - 1, like the other units. Row lengths are 10, 13 and 13.
	 */
	static final double[][] multipliers = new double[][] { new double[] { 2.18, 2.25, 2.38, 2.56, 2.79, 2.98, 3.14, 3.28, 3.58, 3.92 }, new double[] { 1.76, 1.89, 1.92, 1.99, 2.23, 2.42, 2.54, 2.61, 2.82, 3.18, 3.37, 3.58, 3.74 }, new double[] { 0.53, 0.57, 0.616, 0.678, 0.721, 0.77, 0.834, 0.891, 0.935, 1.05, 1.24, 1.37, 1.45 } };

	/**
	 * Returned by getBaseHp.
	 */
	private final int[] hpValues = {763, 1123, 2560, 3340, 4240, 5780, 7777, 9797};
	/**
	 * Returned by getBaseAttack.
	 */
	private final int[] attackValues = {47, 128, 560, 648, 760, 930, 1020, 1247};
	/**
	 * Returned by getBaseDefense.
	 */
	private final int[] defenseValues = {60, 120, 240, 300, 400, 500, 600, 769};

	public GanyuCharacter() {
		super(roleImage, 1, 3, "甘雨", skillTImage, blastTImage);
		
		// One row per facing, and each row starts and ends on the same frame. normalAttack wraps using
		// the row count, which equals the row length (4).
		attackFrames = new int[][] { {12, 13, 14, 12}, {15, 16, 17, 15}, {23, 22, 21, 23}, {18, 19, 20, 18} };
		shotFrames = new int[] {0, 1, 2};
		// 26 entries, each held 3 calls, so the burst lasts 78 calls.
		burstFrames = new int[] {0, 0, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2};
		frameDelay = 2;
		displayTimer = 2;
		shotFrameDelay = 2;
		guardPending = true;
		auraPending = true;
		setWeaponType(4);
		effectSprite = new Sprite(attackImage, 48, 64);
		effectSprite.setVisible(false);
		effectSprite.setPosition(this.getX(), this.getY());
		guardSprite = new Sprite(skillImage);

		try {
			auraSprite = new Sprite(Image.createImage("/assets/role/staticimg/ganyu.png"), 200, 100);
		} catch (Exception e) {}

		auraSprite.setVisible(false);
		guardSprite.setVisible(false);
		auraSprite.setVisible(false);
		effectSprite.setVisible(false);
		this.kind = 203;
		this.level = 90;
		this.setMaxHp(15604);
		this.setHp(this.getMaxHp());
		this.setAttack(2200);
		this.setDefense(600);
		this.setEnergyRecharge(1.84);
		this.setCritRate(0.384);
		this.setCritDamage(2.15);
	}

	public final void normalAttack() {
		int direction = getDirectionFull();
		// The effect stays snapped to the unit on every call until a flight task shows and moves it.
		if (!this.effectSprite.isVisible())
			this.effectSprite.setPosition(this.getX(), this.getY());

		// frameDelay resets to 2, so the frame advances every third call.
		if (this.frameDelay-- == 0) {
			this.frameDelay = 2;
			if (this.attackFrameIndex < attackFrames.length - 1) {
				this.attackFrameIndex++;
			} else {
				this.attackFrameIndex = 0;
				effectSprite.setVisible(true);
				Timer t = new Timer();
				// A new Timer is made for each shot, ticking once per rendered frame. A shot still in
				// flight stops, so one task at a time moves the sprite.
				if (flight != null) flight.cancel();
				flight = new FlightTask(this);
				t.schedule(flight, 0L, GameScreenManager.gameCanvas.frameDelayUsed);
				this.setDirectionFrame(direction);
				GameView.attackKeyDown = false;
			}
		}

		this.setFrame(attackFrames[direction][this.attackFrameIndex]);
	}

	public final void castSkill() {
		if (guardPending) {
			guardSprite.setPosition(this.getX(), this.getY());
			guardPending = false;
		}

		// Every call pushes the unit 20 pixels against its facing.
		this.moveOpposite(getDirectionFull(), 20);

		GameView.skillKeyDown = false;
		GameScreenManager.gameCanvas.centerCamera();
		guardSprite.setVisible(true);

		// HideEffectTask runs once on the unit's own Timer, 6000 ms after each call.
		scheduler.schedule(new HideEffectTask(this), 6000L);
	}

	public final void castBurst() {
		auraSprite.setVisible(true);

		// Here auraPending marks that the aura still needs placing. It is cleared after placement and
		// set again when the burst ends.
		if (auraPending) {
			auraSprite.setPosition(this.getX() - 20, this.getY());
			auraPending = false;
		}

		if (displayTimer-- == 0) {
			displayTimer = 2;
			if (displayIndex < burstFrames.length - 1) {
				displayIndex++;
			} else {
				displayIndex = 0;
				auraSprite.setVisible(false);
				markAllDirty();
				auraPending = true;
				GameView.burstKeyDown = false;
			}
			// Damage is applied only when the frame advances, about once per 3 calls.
			hitTargets(auraSprite, 12252661, multipliers[2][burstTalent - 1], 4);
			markAllDirty();
		}

		auraSprite.setFrame(burstFrames[displayIndex]);
	}

	public final double[][] getGrowthTable() {
		return multipliers;
	}

	protected final int getBaseHp(int level) {
		return hpValues[BattleUnit.levelToIndex(level)];
	}

	protected final int getBaseDefense(int level) {
		return defenseValues[BattleUnit.levelToIndex(level)];
	}

	protected final int getBaseAttack(int level) {
		return attackValues[BattleUnit.levelToIndex(level)];
	}

	protected final double getBaseElementalDamage(int level) {
		return 0.0d;
	}

	protected final double getBaseRate(int level) {
		return 0.05d;
	}
	
	protected final double getBaseCritDamage(int level) {
		double ratio = 0.5;
		switch (level) {
			case 20:
				ratio = 0.5;
				break;
			case 40:
				ratio = 0.666;
				break;
			case 50:
				ratio = 0.673;
				break;
			case 60:
				ratio = 0.725;
				break;
			case 70:
				ratio = 0.766;
				break;
			case 80:
				ratio = 0.824;
				break;
			case 90:
				ratio = 0.884;
				break;
			default:
				break;
		}
		return ratio;
	}

	public final Image getAnimationImage() {
		return GanyuCharacter.roleImage;
	}

	/**
	 * Always sets guardPending to true, whatever status is passed, so the next castSkill places the guard
	 * sprite again.
	 */
	static void setGuardPending(GanyuCharacter character, boolean status) {
		character.guardPending = true;
	}

	static int getShotFrameDelay(GanyuCharacter character) {
		return character.shotFrameDelay;
	}

	static void setShotFrameDelay(GanyuCharacter character, int value) {
		character.shotFrameDelay = value;
	}

	static int getShotFrameIndex(GanyuCharacter character) {
		return character.shotFrameIndex;
	}

	static void setShotFrameIndex(GanyuCharacter character, int value) {
		character.shotFrameIndex = value;
	}

	static int[] getShotFrames(GanyuCharacter character) {
		return character.shotFrames;
	}

}
