/*
 * Holds one playable unit's stats and its three actions, each advanced by repeated calls until it
 * clears its GameView key flag. normalAttack steps a three-frame animation per facing and hits
 * targets at the end. While the active flag is set, the end of an attack also launches a
 * SkillMover on the effect sprite. castSkill sets active, places the guard sprite once and, after
 * its hold cycles, schedules an AyatoResetTask that clears active 15 s later. castBurst animates
 * the aura sprite and hits targets on every call.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class AyatoCharacter extends BattleUnit {

	/**
	 * All six images must be assigned before construction, because they go to the superclass and
	 * to Sprite constructors, which throw on a null image.
	 */
	public static Image roleImage;
	public static Image skillImage;
	public static Image blastImage;
	public static Image skillTImage;
	public static Image blastTImage;
	public static Image attackImage;

	private int frameDelay;
	private int frameIndex;
	/**
	 * True while the guard sprite still needs placing for the current activation.
	 */
	private boolean guardPending;
	private int skillDelay;
	private int skillStep;
	/**
	 * Set by castSkill and cleared only through setActive. While it is true, each completed normal
	 * attack launches a SkillMover.
	 */
	private boolean active;
	private boolean auraPending;
	private int displayTimer;
	private int displayIndex;

	private final int[][] attackFrames;
	/**
	 * Has 24 entries, so a full burst takes 24 frame advances; at four calls each, that is 96
	 * calls.
	 */
	private int[] burstFrames;

	/**
	 * Rows are read with attackTalent - 1, skillTalent - 1 and burstTalent - 1. Each flag must be from
	 * 1 to its row length (10, 13, 13), or indexing throws.
	 */
	public static final double[][] multipliers = new double[][] { new double[] { 0.551, 0.586, 0.623, 0.672, 0.704, 0.752, 0.785, 0.825, 0.931, 1.09 }, new double[] { 2.53, 2.78, 3.24, 3.57, 3.96, 4.12, 4.43, 4.52, 4.64, 4.75, 4.86, 5.14, 5.37 }, new double[] { 0.8, 0.92, 1.01, 1.14, 1.23, 1.29, 1.38, 1.47, 1.59, 1.67, 1.74, 1.79, 1.82 } };
	
	/**
	 * Each of these tables has eight entries, so levelToIndex must return 0 to 7 or indexing
	 * throws.
	 */
	private final int[] hpValues = {1068, 2248, 4248, 5250, 6780, 8350, 10420, 13715};
	private final int[] attackValues = {46, 80, 140, 256, 512, 666, 705, 907};
	private final int[] defenseValues = {60, 120, 240, 300, 400, 500, 600, 769};
	
	private final double[] rateValues = {0.05, 0.08, 0.114, 0.156, 0.18, 0.24, 0.31, 0.381};

	public AyatoCharacter() {
		super(roleImage, 0, 4, "神里绫人", skillTImage, blastTImage);
		
		frameDelay = 1;
		guardPending = true;
		auraPending = true;
		displayTimer = 3;
		skillDelay = 2;
		
		attackFrames = new int[][] { {12, 13, 14}, {15, 16, 17}, {21, 22, 23}, {18, 19, 20} };
		burstFrames = new int[] {0, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 0};
		kind = 301;
		setWeaponType(0);
		guardSprite = new Sprite(skillImage);
		
		// MIDP Sprite throws IllegalArgumentException unless the image size is a whole multiple of
		// the 200×150 frame.
		auraSprite = new Sprite(blastImage, 200, 150);
		
		effectSprite = new Sprite(attackImage);
		effectSprite.setVisible(false);
		guardSprite.setVisible(false);
		auraSprite.setVisible(false);
		effectSprite.setPosition(this.getX(), this.getY());
		auraSprite.setPosition(this.getX(), this.getY());
		guardSprite.setPosition(this.getX(), this.getY());
		this.level = 90;
		this.setMaxHp(18777);
		this.setHp(this.getMaxHp());
		this.setAttack(2080);
		this.setDefense(260);
		this.setEnergyRecharge(1.2);
		this.setCritRate(0.46);
		this.setCritDamage(3.8);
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
        return rateValues[BattleUnit.levelToIndex(level)];
    }
    
    /**
     * Matches exact levels only. For example, 40 gives 0.666, while level 45 or any other unlisted
     * value falls back to 0.5.
     */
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

	/**
	 * With frameDelay at 1, frames advance on every second call. frameIndex goes 0, 1, 2, and the
	 * third advance wraps it, so an attack finishes on call 6. It then returns before setFrame and
	 * restores the facing frame instead.
	 */
	public final void normalAttack() {
		int direction = getDirectionFull();

		if (this.frameDelay-- == 0) {
			this.frameDelay = 1;
			if (this.frameIndex < attackFrames[direction].length - 1) {
				this.frameIndex++;
			} else {
				this.frameIndex = 0;

				// The effect is placed by frame group, and only the group 9–11, 21–23, 33–35 is
				// lifted 60 px.
				if (active) {
					switch (this.getFrame()) {
						case 0:
						case 1:
						case 2:
						case 12:
						case 13:
						case 14:
						case 24:
						case 25:
						case 26: {
							effectSprite.setPosition(this.getX(), this.getY());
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
							effectSprite.setPosition(this.getX(), this.getY());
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
							effectSprite.setPosition(this.getX(), this.getY());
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
							effectSprite.setPosition(this.getX(), this.getY() - 60);
							break;
						}
					}

					this.effectSprite.setVisible(true);

					// Starts a repeating SkillMover on the unit's scheduler with the canvas frame
					// period; the task cancels itself past 200 px.
					scheduler.schedule(new SkillMover(this), 0L, GameScreenManager.gameCanvas.frameDelayUsed);
				}

				// The multiplier comes from row 0. With attackTalent 1 it is 0.551.
				hitTargets(this, 16777215, multipliers[0][attackTalent - 1], 0);

				this.setDirectionFrame(direction);
				markAllDirty();

				GameView.attackKeyDown = false;

				return;
			}
		}

		this.setFrame(attackFrames[direction][frameIndex]);
	}

	/**
	 * Skill. The first call of each activation places the guard sprite at an offset that depends on
	 * facing. The window ends after enough hold cycles and arms a 15 s reset.
	 */
	public final void castSkill() {
		active = true;
		guardSprite.setVisible(true);

		// On the first call of an activation, frames 0–2 put the guard 80 px below the unit, 3–5
		// put it 20 px above, 6–8 put it 20 px left and 9–11 put it 80 px right.
		switch (this.getFrame()) {
			case 0:
			case 1:
			case 2:
			case 12:
			case 13:
			case 14:
			case 24:
			case 25:
			case 26: {
				if (guardPending) {
					guardSprite.setPosition(this.getX(), this.getY() + 80);
					guardPending = false;
				}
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
				if (guardPending) {
					guardSprite.setPosition(this.getX(), this.getY() - 20);
					guardPending = false;
				}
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
				if (guardPending) {
					guardSprite.setPosition(this.getX() - 20, this.getY());
					guardPending = false;
				}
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
				if (guardPending) {
					guardSprite.setPosition(this.getX() + 80, this.getY());
					guardPending = false;
				}
				break;
			}
		}

		// skillDelay fires every third call. skillStep increments on four firings and closes on
		// the fifth, so the skill ends on call 15.
		if (this.skillDelay-- == 0) {
			this.skillDelay = 2;

			if (this.skillStep < 4) {
				skillStep++;
				return;
			} else {
				skillStep = 0;
				// Re-arms placement, so the next activation positions the guard from the facing at
				// that time.
				guardPending = true;

				// The unit's own Timer runs AyatoResetTask 15000 ms after each activation. It clears
				// active and hides the guard and effect sprites.
				scheduler.schedule(new AyatoResetTask(this), 15000L);

				markAllDirty();

				// active stays true until the reset task runs, so normal attacks keep launching
				// SkillMover until then.
				GameView.skillKeyDown = false;
			}
		}
	}

	/**
	 * Burst. The aura is placed only on the first call of each run, and auraPending is set again
	 * when the run ends.
	 */
	public final void castBurst() {
		auraSprite.setVisible(true);

		if (auraPending) {
			auraSprite.setPosition(this.getX() - 70, this.getY() - 30);
			auraPending = false;
		}

		// The frame advances on every fourth call. After index 23, the 24th advance hides the aura
		// and ends the burst, on call 96.
		if (displayTimer-- == 0) {
			displayTimer = 3;
			if (displayIndex < burstFrames.length - 1) {
				displayIndex++;
			} else {
				auraPending = true;
				displayIndex = 0;
				auraSprite.setVisible(false);
				GameView.burstKeyDown = false;
			}
		}

		// Hits on every call, not only when the frame advances. With burstTalent 1 the multiplier
		// is 0.8.
		hitTargets(auraSprite, 2154230, multipliers[2][burstTalent - 1], 5);
		markAllDirty();

		auraSprite.setFrame(burstFrames[displayIndex]);
	}

	public final Image getAnimationImage() {
		return roleImage;
	}

	/**
	 * Always clears active, whatever status is passed.
	 */
	static void setActive(AyatoCharacter character, boolean status) {
		character.active = false;
	}

}
