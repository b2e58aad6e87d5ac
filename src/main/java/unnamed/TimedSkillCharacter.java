/*
 * Defines a playable unit whose normal attack, skill and burst each advance one animation step per
 * call until the action ends and clears its GameView key flag. A delay counter moves each action
 * to its next frame on every third call. The facing is not stored: getAnimState recovers it from
 * the current sprite frame. Finishing the skill sets enhanced, which gives normal attacks other
 * effect frames and other hitTargets arguments. It also schedules TimedSkillResetTask on the
 * inherited scheduler to clear enhanced 12 s later.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TimedSkillCharacter extends BattleUnit {
    /**
     * Set when a skill finishes and cleared only through resetEnhanced. normalAttack reads it to
     * choose its frames and hit arguments.
     */
    private boolean enhanced;
    public static Image roleImage;
    public static Image skillImage;
    public static Image blastImage;
    public static Image skillTImage;
    public static Image blastTImage;
    public static Image attackImage;
    /**
     * Body frames per facing row. Each value maps back to the same row in getAnimState (12 to 0,
     * 13 to 1, 17-19 to 2, 14-16 to 3), so the row stays stable while the swing plays.
     */
    private final int[][] attackFrames = {
        {12, 12, 12, 12},
        {13, 13, 13, 13},
        {17, 18, 19, 17},
        {14, 15, 16, 14}
    };
    /**
     * Effect frames for plain swings, indexed like attackFrames; enhancedFrames holds the enhanced
     * ones.
     */
    private final int[][] normalFrames = {
        {0, 0, 1, 1},
        {2, 2, 3, 3},
        {4, 4, 5, 5},
        {4, 4, 5, 5}
    };
    private final int[][] enhancedFrames = {
        {6, 6, 7, 7},
        {8, 8, 9, 9},
        {10, 10, 11, 11},
        {10, 10, 11, 11}
    };
    /**
     * hitFrames steps the skill sprite and effectFrames the burst sprite; a repeated entry holds
     * that frame for two steps.
     */
    private int[] hitFrames = {0, 1, 2, 3, 4};
    private int[] effectFrames = {0, 1, 2, 3, 4, 5, 5, 6, 6};
    private int frameIndex;
    private int frameDelay = 2;
    private int spriteIndex;
    private int skillDelay = 2;
    private int effectStep;
    private int effectDelay = 2;
    private final int[] defenseTable = {60, 120, 240, 300, 400, 500, 600, 769};
    private final int[] hpTable = {1020, 2500, 4200, 5700, 7200, 9200, 11451, 13103};
    private final int[] attackTable = {48, 148, 242, 356, 478, 600, 725, 865};
    /**
     * Base rate per level index, read by getBaseRate. Like the stat tables, it needs levelToIndex
     * to return 0 to 7.
     */
    private final double[] ratioTable = {0.05d, 0.08d, 0.114d, 0.156d, 0.18d, 0.24d, 0.31d, 0.491d};
    /**
     * Row 0 is indexed by attackTalent - 1 (1 to 10), row 1 by skillTalent - 1 and row 2 by
     * burstTalent - 1 (1 to 13).
     */
    private static double[][] damageMultipliers = {
        {0.53d, 0.57d, 0.616d, 0.678d, 0.721d, 0.77d, 0.834d, 0.891d, 0.935d, 1.05d},
        {1.76d, 1.89d, 1.92d, 1.99d, 2.23d, 2.42d, 2.54d, 2.61d, 2.82d, 3.18d, 3.37d, 3.58d, 3.74d},
        {0.2d, 0.32d, 0.43d, 0.56d, 0.67d, 0.75d, 0.84d, 0.92d, 1.29d, 1.37d, 1.54d, 1.69d, 1.72d}
    };

    /**
     * The image fields must be set before construction, since super and each Sprite take them. The
     * fixed stats set here then override the table values.
     */
    public TimedSkillCharacter() {
        super(roleImage, 0, 1, "刻晴", skillTImage, blastTImage);
        this.enhanced = false;
        this.effectSprite = new Sprite(attackImage, 60, 60);
        setWeaponType(0);
        this.kind = 202;
        this.guardSprite = new Sprite(skillImage, 80, 80);
        this.effectSprite.setVisible(false);
        this.auraSprite = new Sprite(blastImage, 100, 100);
        this.guardSprite.setVisible(false);
        this.auraSprite.setVisible(false);
        this.level = 90;
        setMaxHp(22804);
        setHp(getMaxHp());
        setAttack(1999);
        setDefense(114);
        setEnergyRecharge(1.84d);
        setCritRate(0.784d);
        setCritDamage(3.15d);
    }

    public final void normalAttack() {
        int animRow = getAnimState();
        // Traced from frameDelay 2: frameIndex moves to 1, 2 and 3 on calls 3, 6 and 9, and call
        // 12 ends the swing. Damage is dealt once, at the end, with the unit itself as the hit
        // area.
        if (this.frameDelay-- == 0) {
            this.frameDelay = 2;
            if (this.frameIndex >= this.attackFrames[animRow].length - 1) {
                this.effectSprite.setVisible(false);
                this.frameIndex = 0;
                setDirectionFrame(animRow);
                if (!this.enhanced) {
                    hitTargets(this, 16777215, damageMultipliers[0][this.attackTalent - 1], 0);
                } else if (this.enhanced) {
                    hitTargets(this, 12089851, damageMultipliers[0][this.attackTalent - 1], 6);
                }
                markAllDirty();
                GameView.attackKeyDown = false;
                return;
            }
            // The effect sprite appears from the second step, at the unit's position, mirrored
            // only for row 3.
            if (this.frameIndex > 0) {
                switch (getAnimState()) {
                    case 0:
                    case 1:
                    case 2:
                        this.effectSprite.setTransform(Sprite.TRANS_NONE);
                        break;
                    case 3:
                        this.effectSprite.setTransform(Sprite.TRANS_MIRROR);
                        break;
                }
                this.effectSprite.setPosition(getX(), getY());
                this.effectSprite.setVisible(true);
            }
            this.frameIndex++;
        }
        setFrame(this.attackFrames[animRow][this.frameIndex]);
        if (!this.enhanced) {
            this.effectSprite.setFrame(this.normalFrames[animRow][this.frameIndex]);
        } else if (this.enhanced) {
            this.effectSprite.setFrame(this.enhancedFrames[animRow][this.frameIndex]);
        }
    }

    /**
     * The guard sprite is placed again on every call, 40 px ahead: below for row 0, above for row
     * 1, right for row 2 and left for row 3.
     */
    public final void castSkill() {
        this.guardSprite.setVisible(true);
        switch (getAnimState()) {
            case 0:
                this.guardSprite.setTransform(Sprite.TRANS_NONE);
                this.guardSprite.setPosition(getX(), getY() + 40);
                break;
            case 1:
                this.guardSprite.setTransform(Sprite.TRANS_ROT180);
                this.guardSprite.setPosition(getX(), getY() - 40);
                break;
            case 2:
                this.guardSprite.setTransform(Sprite.TRANS_ROT270);
                this.guardSprite.setPosition(getX() + 40, getY());
                break;
            case 3:
                this.guardSprite.setTransform(Sprite.TRANS_ROT90);
                this.guardSprite.setPosition(getX() - 40, getY());
                break;
        }
        // The five hitFrames advance on every third call, so the fifteenth call wraps back to 0
        // and ends the skill.
        if (this.skillDelay-- == 0) {
            this.skillDelay = 2;
            // After the fifth hit frame, enhanced is set. The unit's own Timer clears it 12 s
            // later.
            if (this.spriteIndex < this.hitFrames.length - 1) {
                this.spriteIndex++;
            } else {
                this.spriteIndex = 0;
                this.enhanced = true;
                scheduler.schedule(new TimedSkillResetTask(this), 12000L);
                markAllDirty();
                this.guardSprite.setVisible(false);
                GameView.skillKeyDown = false;
            }
        }
        // The skill hits on every call, including the final one, so a full cast lands 15 hits with
        // the row 1 multiplier.
        hitTargets(this.guardSprite, 12089851, damageMultipliers[1][this.skillTalent - 1], 6);
        this.guardSprite.setFrame(this.hitFrames[this.spriteIndex]);
    }

    public final void castBurst() {
        this.auraSprite.setVisible(true);
        // Places the aura 50 px ahead using frames 0 to 35, three per facing group. Any other
        // frame leaves the aura where it was.
        switch (getFrame()) {
            case 0:
            case 1:
            case 2:
            case 12:
            case 13:
            case 14:
            case 24:
            case 25:
            case 26:
                this.auraSprite.setPosition(getX(), getY() + 50);
                break;
            case 3:
            case 4:
            case 5:
            case 15:
            case 16:
            case 17:
            case 27:
            case 28:
            case 29:
                this.auraSprite.setPosition(getX(), getY() - 50);
                break;
            case 6:
            case 7:
            case 8:
            case 18:
            case 19:
            case 20:
            case 30:
            case 31:
            case 32:
                this.auraSprite.setPosition(getX() - 50, getY());
                break;
            case 9:
            case 10:
            case 11:
            case 21:
            case 22:
            case 23:
            case 33:
            case 34:
            case 35:
                this.auraSprite.setPosition(getX() + 50, getY());
                break;
        }
        // Unlike the skill, the burst hits only on every third call. Nine effect steps give nine
        // hits, and the ninth wraps effectStep to 0 and hides the aura.
        if (this.effectDelay-- == 0) {
            this.effectDelay = 2;
            hitTargetsConditional(this.auraSprite, 12089851, damageMultipliers[2][this.burstTalent - 1], 6, true);
            markAllDirty();
            if (this.effectStep < this.effectFrames.length - 1) {
                this.effectStep++;
            } else {
                this.effectStep = 0;
                this.auraSprite.setVisible(false);
                GameView.burstKeyDown = false;
            }
        }
        this.auraSprite.setFrame(this.effectFrames[this.effectStep]);
    }

    public final Image getAnimationImage() {
        return roleImage;
    }

    public final double[][] getGrowthTable() {
        return damageMultipliers;
    }

    /**
     * Maps the current frame to a row: 0 below, 1 above, 2 right, 3 left, matching castSkill's
     * offsets. Frames not listed fall back to 0.
     */
    private int getAnimState() {
        int i = 0;
        switch (getFrame()) {
            case 0:
            case 1:
            case 2:
            case 12:
                i = 0;
                break;
            case 3:
            case 4:
            case 5:
            case 13:
                i = 1;
                break;
            case 6:
            case 7:
            case 8:
            case 14:
            case 15:
            case 16:
                i = 3;
                break;
            case 9:
            case 10:
            case 11:
            case 17:
            case 18:
            case 19:
                i = 2;
                break;
        }
        return i;
    }

    protected final int getBaseHp(int level) {
        return this.hpTable[BattleUnit.levelToIndex(level)];
    }

    protected final int getBaseDefense(int level) {
        return this.defenseTable[BattleUnit.levelToIndex(level)];
    }

    protected final int getBaseAttack(int level) {
        return this.attackTable[BattleUnit.levelToIndex(level)];
    }

    protected final double getBaseElementalDamage(int level) {
        return 0.0d;
    }

    protected final double getBaseRate(int level) {
        return this.ratioTable[BattleUnit.levelToIndex(level)];
    }

    /**
     * Unlike PowerUpCharacter, no 0.622 is added here: level 90 gives 0.884 and unlisted levels
     * give 0.5.
     */
    protected final double getBaseCritDamage(int level) {
        double base = 0.5d;
        switch (level) {
            case 20:
                base = 0.5d;
                break;
            case 40:
                base = 0.666d;
                break;
            case 50:
                base = 0.673d;
                break;
            case 60:
                base = 0.725d;
                break;
            case 70:
                base = 0.766d;
                break;
            case 80:
                base = 0.824d;
                break;
            case 90:
                base = 0.884d;
                break;
        }
        return base;
    }

    /**
     * Sets enhanced to false; it is called by TimedSkillResetTask.
     */
    static void resetEnhanced(TimedSkillCharacter character, boolean enhanced) {
        character.enhanced = false;
    }
}
