/*
 * Drives one playable unit's three actions from repeated per-call ticks and supplies its
 * level-indexed base stats. normalAttack, castSkill and castBurst each keep their own cooldown and
 * frame counters in instance fields, so the actions do not disturb one another. Each action
 * finishes by clearing its GameView key flag and resetting its counters for the next press. The
 * three sprites built in the constructor start hidden and are positioned relative to getX and
 * getY. Damage goes through hitTargets or hitTargetsConditional, with a multiplier read from
 * rateTable by the matching talent level.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Battle unit with three timed actions: normalAttack swings a close-range effect, castSkill sends a
 * projectile ahead, and castBurst walks an effect around the unit. Each action advances one step
 * only when its counter reaches zero and is reloaded with 2, so one step lasts three calls.
 */
public final class KleeRole extends BattleUnit {
    /**
     * The static images are passed to super and to the Sprite constructors, so they must be loaded
     * before the first KleeRole is built.
     */
    public static Image roleImage;
    public static Image attackImage;
    public static Image skillImage;
    public static Image skillTImage;
    public static Image blastTImage;
    /**
     * attackCooldown, bounceCooldown and spinCooldown count down once per call; the matching
     * action steps only on the call that finds its counter at 0.
     */
    private int attackCooldown;
    /**
     * frameIndex walks the unit's attack frames 0 to 2, then swingFrame takes over for the
     * effect's frames 1 to 7.
     */
    private int frameIndex;
    private int swingFrame;
    /**
     * firstFrame and needsPlacement are true between actions; they make the first call of a swing
     * or skill place its sprite, and they are set back when the action finishes.
     */
    private boolean firstFrame;
    private boolean needsPlacement;
    private int bounceFrame;
    private int bounceCooldown;
    private int spinCooldown;
    private int spinFrame;
    /**
     * spinStage picks the aura frame (0 to 7) and spinFrame picks its position around the unit (0
     * to 7).
     */
    private int spinStage;
    private static final int[][] attackFrames;
    private static final int[] frameOrder;
    private static final int[] bounceOrder;
    private final int[] defenseTable;
    private final int[] hpTable;
    private final int[] attackTable;
    private final double[] critRates;
    private final double[] baseRates;
    private static double[][] rateTable;

    
    public KleeRole() {
        super(KleeRole.roleImage, 2, 2, "\u53ef\u8389", KleeRole.skillTImage, KleeRole.blastTImage);
        // Starting at 2 means the first step of each action happens on its third call.
        this.attackCooldown = 2;
        this.firstFrame = true;
        this.needsPlacement = true;
        this.bounceCooldown = 2;
        this.spinCooldown = 2;
        this.defenseTable = new int[] { 60, 120, 240, 300, 400, 500, 600, 769 };
        this.hpTable = new int[] { 801, 2240, 4850, 5000, 6720, 7890, 9250, 10287 };
        this.attackTable = new int[] { 46, 145, 246, 356, 568, 678, 888, 919 };
        this.critRates = new double[] { 0.0, 0.08, 0.129, 0.142, 0.16, 0.22, 0.26, 0.288 };
        this.baseRates = new double[] { 0.05, 0.08, 0.114, 0.156, 0.18, 0.24, 0.31, 0.381 };
        super.kind = 102;
        super.level = 81;
        this.setMaxHp(16000);
        // The unit starts at full health.
        this.setHp(this.getMaxHp());
        this.setAttack(1670);
        this.setDefense(650);
        this.setEnergyRecharge(1.14);
        this.setCritRate(69.7);
        this.setCritDamage(1.45);
        // The effect and the aura share attackImage cut into 68×50 frames, while the skill
        // projectile uses 100×100 frames.
        super.effectSprite = new Sprite(KleeRole.attackImage, 68, 50);
        super.guardSprite = new Sprite(KleeRole.skillImage, 100, 100);
        super.auraSprite = new Sprite(KleeRole.attackImage, 68, 50);
        super.effectSprite.setVisible(false);
        super.guardSprite.setVisible(false);
        super.auraSprite.setVisible(false);
    }
    
    public final void normalAttack() {
        // Direction is read once per call: 0 faces down, 1 up, 2 right and 3 left, as the
        // placement offsets below show.
        final int direction = this.getDirectionFull();
        if (this.firstFrame) {
            switch (this.getDirectionFull()) {
                case 0: {
                    super.effectSprite.setPosition(this.getX(), this.getY() + 60);
                    break;
                }
                case 1: {
                    super.effectSprite.setPosition(this.getX(), this.getY() - 50);
                    break;
                }
                case 2: {
                    super.effectSprite.setPosition(this.getX() + 60, this.getY());
                    break;
                }
                case 3: {
                    // The left and upward offsets equal the 68×50 frame size, so the effect ends
                    // flush against the unit's left or top edge.
                    super.effectSprite.setPosition(this.getX() - 68, this.getY());
                    break;
                }
            }
            this.firstFrame = false;
        }
        // Every row of attackFrames has three entries. A swing takes ten steps: two bring
        // frameIndex from 0 to 2, seven show the effect and raise swingFrame to 7, and the last
        // resets everything, so 30 calls in all.
        if (this.attackCooldown-- == 0) {
            this.attackCooldown = 2;
            if (this.frameIndex < KleeRole.attackFrames[direction].length - 1) {
                ++this.frameIndex;
            }
            else {
                super.effectSprite.setVisible(true);
                if (this.swingFrame >= 7) {
                    this.firstFrame = true;
                    this.swingFrame = 0;
                    super.effectSprite.setVisible(false);
                    this.setDirectionFrame(direction);
                    this.frameIndex = 0;
                    // The finishing call returns here, before setFrame and the hit check, so no
                    // damage is dealt on it.
                    this.markAllDirty();
                    GameView.attackKeyDown = false;
                    return;
                }
                ++this.swingFrame;
                super.effectSprite.setFrame(KleeRole.frameOrder[this.swingFrame]);
            }
        }
        this.setFrame(KleeRole.attackFrames[direction][this.frameIndex]);
        // direction must be 0 to 3 for attackFrames, and attackTalent must be 1 to 10 for the
        // ten-entry first row of rateTable.
        this.hitTargetsConditional(super.effectSprite, 16673593, KleeRole.rateTable[0][super.attackTalent - 1], 3, false);
    }
    
    public final void castSkill() {
        super.guardSprite.setVisible(true);
        int direction = this.getDirectionFull();
        // Placement runs on the first call of a cast; on that call direction comes from
        // getDirection instead of getDirectionFull.
        if (this.needsPlacement) {
            super.guardSprite.setVisible(true);
            direction = this.getDirection();
            super.guardSprite.setPosition(this.getX(), this.getY());
            this.needsPlacement = false;
        }
        // Steps come every third call and bounceFrame runs 0 to 6; the seventh step ends the cast,
        // 21 calls in all.
        if (this.bounceCooldown-- == 0) {
            this.bounceCooldown = 2;
            if (this.bounceFrame >= 6) {
                this.bounceFrame = 0;
                super.guardSprite.setVisible(false);
                this.needsPlacement = true;
                this.markAllDirty();
                GameView.skillKeyDown = false;
                return;
            }
            ++this.bounceFrame;
        }
        // the projectile only travels during its first frames
        if (this.bounceFrame < 4) {
            // Movement is per call, not per step: bounceFrame reaches 4 on call 12, so the
            // projectile moves on calls 1 to 11, 11 × 15 = 165 pixels from the unit.
            switch (direction) {
                case 0: {
                    super.guardSprite.move(0, 15);
                    break;
                }
                case 1: {
                    super.guardSprite.move(0, -15);
                    break;
                }
                case 2: {
                    super.guardSprite.move(15, 0);
                    break;
                }
                case 3: {
                    super.guardSprite.move(-15, 0);
                    break;
                }
            }
        }
        // skillTalent must be 1 to 13 for the second row of rateTable.
        this.hitTargets(super.guardSprite, 16673593, KleeRole.rateTable[1][super.skillTalent - 1], 3);
        // bounceOrder has seven entries to match bounceFrame 0 to 6.
        super.guardSprite.setFrame(KleeRole.bounceOrder[this.bounceFrame]);
    }
    
    public final void castBurst() {
        super.auraSprite.setVisible(true);
        // spinStage counts 0 to 7 at each position, and the step after 7 wraps it and moves
        // spinFrame on. Eight positions of eight steps give 64 steps, 192 calls; the last step
        // returns with both counters back at 0.
        if (this.spinCooldown-- == 0) {
            this.spinCooldown = 2;
            if (this.spinStage < 7) {
                ++this.spinStage;
            }
            else {
                this.spinStage = 0;
                if (this.spinFrame >= 7) {
                    this.spinFrame = 0;
                    super.auraSprite.setVisible(false);
                    GameView.burstKeyDown = false;
                    return;
                }
                ++this.spinFrame;
            }
        }
        // walk the effect around the eight neighbouring positions
        switch (this.spinFrame) {
            case 0: {
                super.auraSprite.setPosition(this.getX() - 68, this.getY() - 50);
                break;
            }
            case 1: {
                super.auraSprite.setPosition(this.getX() - 68, this.getY());
                break;
            }
            case 2: {
                super.auraSprite.setPosition(this.getX() - 68, this.getY() + 60);
                break;
            }
            case 3: {
                super.auraSprite.setPosition(this.getX(), this.getY() + 60);
                break;
            }
            case 4: {
                super.auraSprite.setPosition(this.getX() + 60, this.getY() + 60);
                break;
            }
            case 5: {
                super.auraSprite.setPosition(this.getX() + 60, this.getY());
                break;
            }
            case 6: {
                super.auraSprite.setPosition(this.getX() + 60, this.getY() - 50);
                break;
            }
            case 7: {
                super.auraSprite.setPosition(this.getX(), this.getY() - 50);
                break;
            }
        }
        // burstTalent must be 1 to 13 for the third row of rateTable.
        this.hitTargets(super.auraSprite, 16673593, KleeRole.rateTable[2][super.burstTalent - 1], 3);
        super.auraSprite.setFrame(KleeRole.frameOrder[this.spinStage]);
        // The burst marks everything dirty on every call, whereas the other two actions do so only
        // when they finish.
        this.markAllDirty();
    }
    
    public final Image getAnimationImage() {
        return KleeRole.roleImage;
    }
    
    /**
     * Each stat table holds eight entries, so levelToIndex must return 0 to 7. Base HP comes from
     * hpTable, defense from defenseTable and attack from attackTable.
     */
    protected final int getBaseHp(final int level) {
        return this.hpTable[BattleUnit.levelToIndex(level)];
    }
    
    protected final int getBaseDefense(final int level) {
        return this.defenseTable[BattleUnit.levelToIndex(level)];
    }
    
    protected final int getBaseAttack(final int level) {
        return this.attackTable[BattleUnit.levelToIndex(level)];
    }
    
    protected final double getBaseElementalDamage(final int level) {
        // Reads critRates at the same level index as the tables above; the value rises from 0.0 to
        // 0.288 over the eight levels.
        return this.critRates[BattleUnit.levelToIndex(level)];
    }
    
    protected final double getBaseRate(final int level) {
        // baseRates follows the same indexing, from 0.05 to 0.381.
        return this.baseRates[BattleUnit.levelToIndex(level)];
    }
    
    protected final double getBaseCritDamage(final int level) {
        // The same 0.5 for every level.
        return 0.5;
    }
    
    public final double[][] getGrowthTable() {
        // Returns the shared static array itself, so a caller that writes into it changes the
        // rates for every KleeRole.
        return KleeRole.rateTable;
    }
    
    static {
        // Rows follow direction 0 to 3, and each row's three frames play in order before the
        // effect appears.
        attackFrames = new int[][] { { 12, 13, 14 }, { 15, 16, 17 }, { 21, 22, 23 }, { 18, 19, 20 } };
        // frameOrder is the identity 0 to 7; entry 0 keeps its default of 0.
        frameOrder = new int[8];
        frameOrder[1] = 1;
        frameOrder[2] = 2;
        frameOrder[3] = 3;
        frameOrder[4] = 4;
        frameOrder[5] = 5;
        frameOrder[6] = 6;
        frameOrder[7] = 7;
        // bounceOrder plays frames 0, 1, 2, 1, 2, 3, 4, repeating 1 and 2 before the last two.
        bounceOrder = new int[7];
        bounceOrder[1] = 1;
        bounceOrder[2] = 2;
        bounceOrder[3] = 1;
        bounceOrder[4] = 2;
        bounceOrder[5] = 3;
        bounceOrder[6] = 4;
        // Row 0 is indexed by attackTalent - 1, row 1 by skillTalent - 1 and row 2 by burstTalent - 1.
        // The first row has ten entries and the others thirteen.
        rateTable = new double[][] { { 1.57, 1.68, 1.75, 1.87, 1.96, 2.12, 2.43, 2.56, 2.75, 2.83 }, { 1.76, 1.89, 1.92, 1.99, 2.23, 2.42, 2.54, 2.61, 2.82, 3.18, 3.37, 3.58, 3.74 }, { 1.76, 1.89, 1.92, 1.99, 2.23, 2.42, 2.54, 2.61, 2.82, 3.18, 3.37, 3.58, 3.74 } };
    }
}
