package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Hydro unit with two stances: stance 0 shoots (attack stage 4), stance 1 fights up close (attack
 * stage 0). GameView switches the stance when the skill key is pressed, before castSkill runs.
 * While GameView.ready is set, a hit marks riptide on an enemy or, if it is already marked,
 * bursts it.
 */
public final class TatagliaRole extends BattleUnit {

	public static Image roleImage;
	public static Image blastImage;
	public static Image skillImage;
	public static Image blastTImage;
	public static Image skillTImage;

	private int frameDelay = 1;
	private int frameIndex;
	// Facing of the shot in flight, or -1 while no shot flies.
	private int shotDirection = -1;
	/**
	 * Starts at 2, so skill and burst frames change on every third call.
	 */
	private int skillDelay = 2;
	private int skillIndex;
	private int burstDelay = 2;
	private int burstIndex;

	private final int[][] attackTable = new int[][] { {12, 13, 14}, {15, 16, 17}, {21, 22, 23}, {18, 19, 20} };
	private final int[] skillFrames = new int[] {0, 1, 2};
	private final int[] burstFrames = new int[] {0, 1, 0, 1, 0, 1, 0, 1};

	/**
	 * Rows are read with attackTalent - 1, skillTalent - 1 and burstTalent - 1 (lengths 10, 13, 13).
	 */
	public static final double[][] multipliers = new double[][] { new double[] { 0.551, 0.586, 0.623, 0.672, 0.704, 0.752, 0.785, 0.825, 0.931, 1.09 }, new double[] { 2.53, 2.78, 3.24, 3.57, 3.96, 4.12, 4.43, 4.52, 4.64, 4.75, 4.86, 5.14, 5.37 }, new double[] { 0.8, 0.92, 1.01, 1.14, 1.23, 1.29, 1.38, 1.47, 1.59, 1.67, 1.74, 1.79, 1.82 } };

	// Bracket tables, indexed by BattleUnit.levelToIndex.
	private final int[] hpValues = {1020, 2200, 4080, 5100, 6600, 8200, 10100, 13103};
	private final int[] attackValues = {44, 78, 136, 250, 500, 650, 700, 881};
	private final int[] defenseValues = {63, 126, 250, 310, 410, 510, 620, 815};
	private final double[] hydroValues = {0, 0, 0.072, 0.072, 0.144, 0.144, 0.216, 0.288};

	public TatagliaRole() {
		super(roleImage, 0, 4, "达达利亚", skillTImage, blastTImage);

		kind = 701;
		// Stance 0 is the bow, which GameView pairs with attack stage 4.
		setWeaponType(4);
		guardSprite = new Sprite(skillImage, 150, 120);
		auraSprite = new Sprite(blastImage, 100, 80);
		// The shot reuses the burst sheet and frame size; it stays hidden until a stance 0 draw
		// completes.
		effectSprite = new Sprite(blastImage, 100, 80);
		guardSprite.setVisible(false);
		auraSprite.setVisible(false);
		effectSprite.setVisible(false);
		this.level = 90;
		this.setMaxHp(17800);
		this.setHp(this.getMaxHp());
		this.setAttack(2150);
		this.setDefense(700);
		this.setEnergyRecharge(1.466);
		this.setCritRate(0.5);
		this.setCritDamage(2.2);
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
		return hydroValues[BattleUnit.levelToIndex(level)];
	}

	protected final double getBaseRate(int level) {
		return 0.05d;
	}

	protected final double getBaseCritDamage(int level) {
		return 0.5d;
	}

	/**
	 * Attack. Stance 1 swings through the three attack frames, hitting with the unit itself. Stance
	 * 0 plays the same frames as the draw, then flies a shot 10 px per call for 300 px.
	 */
	public final void normalAttack() {
		int direction = getDirectionFull();

		// While a shot flies, each call only moves it and returns, so no new swing starts until
		// the shot expires.
		if (shotDirection != -1) {
			moveSprite(effectSprite, shotDirection, 10);
			riptide(effectSprite);
			hitTargets(effectSprite, 2154230, multipliers[0][attackTalent - 1], 5);
			// Distance is measured per axis from the unit's current position, not the launch
			// point, so moving the unit changes how far the shot flies.
			if (Math.abs(getX() - effectSprite.getX()) > 300 || Math.abs(getY() - effectSprite.getY()) > 300) {
				effectSprite.setVisible(false);
				shotDirection = -1;
				markAllDirty();
				GameView.attackKeyDown = false;
			}
			return;
		}

		// Stance 1 tests hits on every call of the swing, not only when a frame changes.
		if (getStance() == 1) {
			riptide(this);
			hitTargets(this, 2154230, multipliers[0][attackTalent - 1], 5);
		}

		// The frame advances on every second call.
		if (frameDelay-- == 0) {
			frameDelay = 1;
			if (frameIndex < attackTable[direction].length - 1) {
				frameIndex++;
			} else {
				frameIndex = 0;
				setDirectionFrame(direction);
				if (getStance() == 1) {
					markAllDirty();
					GameView.attackKeyDown = false;
				} else {
					// attackKeyDown stays set so normalAttack keeps being called to move the shot;
					// it is cleared when the shot expires.
					shotDirection = direction;
					effectSprite.setPosition(getX() - 20, getY() - 10);
					effectSprite.setVisible(true);
				}
				// Returning skips setFrame, so the facing frame set above stays shown.
				return;
			}
		}

		setFrame(attackTable[direction][frameIndex]);
	}

	/**
	 * Skill. The stance has already been switched; entering stance 1 plays the skill frames around
	 * the unit with a hydro hit, going back to stance 0 ends at once.
	 */
	public final void castSkill() {
		if (getStance() == 0) {
			GameView.skillKeyDown = false;
			return;
		}

		guardSprite.setVisible(true);
		guardSprite.setPosition(getX() - 45, getY() - 30);
		guardSprite.setFrame(skillFrames[skillIndex]);
		hitTargets(guardSprite, 2154230, multipliers[1][skillTalent - 1], 5);

		// Three frames at three calls each: the skill lasts about nine calls and hits on every
		// one.
		if (skillDelay-- == 0) {
			skillDelay = 2;
			if (skillIndex < skillFrames.length - 1) {
				skillIndex++;
			} else {
				skillIndex = 0;
				guardSprite.setVisible(false);
				markAllDirty();
				GameView.skillKeyDown = false;
			}
		}
	}

	/**
	 * Burst. The aura stays around the unit and hits each time its frame advances, every third
	 * call.
	 */
	public final void castBurst() {
		auraSprite.setVisible(true);
		auraSprite.setPosition(getX() - 20, getY() - 10);

		// Eight frames at one tick per three calls gives 24 calls and eight hits, the last on the
		// tick that ends the burst.
		if (burstDelay-- == 0) {
			burstDelay = 2;
			riptide(auraSprite);
			hitTargets(auraSprite, 2154230, multipliers[2][burstTalent - 1], 5);
			markAllDirty();
			if (burstIndex < burstFrames.length - 1) {
				burstIndex++;
			} else {
				burstIndex = 0;
				auraSprite.setVisible(false);
				GameView.burstKeyDown = false;
			}
		}

		// Set after a possible reset, so a finished burst leaves frame 0 on the hidden aura.
		auraSprite.setFrame(burstFrames[burstIndex]);
	}

	/**
	 * While GameView.ready is set, the first enemy the hitbox touches that is not yet hit this
	 * swing gets the riptide mark, or, if already marked, a riptide burst (ImpactEffect and an
	 * extra hydro hit). Either one clears ready until GameView re-arms it.
	 */
	private void riptide(Sprite hitbox) {
		// Every entry of TileMap.sprites must be non-null; only the first matching enemy in array
		// order is affected.
		if (GameView.ready && TileMap.sprites != null) {
			for (int i = 0; i < TileMap.sprites.length; i++) {
				Enemy enemy = TileMap.sprites[i];
				if (enemy.isHittable() && hitbox.collidesWith(enemy, true)) {
					if (enemy.auraVisible) {
						GameState.effects.addElement(new ImpactEffect(enemy));
						// The burst is scaled by the skill row, whichever action triggered it.
						GameView.dealDamage(enemy, 2154230, (int) (rollDamage(true) * multipliers[1][skillTalent - 1]));
					} else {
						enemy.auraVisible = true;
					}
					GameView.ready = false;
					return;
				}
			}
		}
	}

	public final Image getAnimationImage() {
		return roleImage;
	}

}
