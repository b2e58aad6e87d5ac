package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Ayaka — A playable character with a normal attack, an elemental skill
 * and an elemental burst.
 */
public final class AyakaRole extends BattleUnit {

    public static Image roleImage;
    public static Image skillImage;
    public static Image blastImage;
    public static Image skillTImage;
    public static Image blastTImage;
    private int attackDelay;
    private int frameIndex;
    private int skillDelay;
    private int skillFrameIndex;
    private int animMode;
    private boolean burstReady;
    private int burstDelay;
    private int burstFrameIndex;
    private final int[][] animTable;
    private int[][] attackFrames;
    private int[] skillFrames;
    private int[] burstFrames;
    private static double[][] multipliers;

    /**
     * Build Ayaka at level 90.
     *
     * <p>Sets up the walking table {@code animTable}, the normal-attack table
     * {@code attackFrames}, the frame lists {@code skillFrames} and {@code burstFrames},
     * the skill overlay sprite at (-45, -30) and the burst overlay sprite at (-20, -10),
     * then the level-90 stats.</p>
     */
    public AyakaRole() {
        super(roleImage, 0, 3, "神里绫华", skillTImage, blastTImage);
        attackDelay = 1;
        frameIndex = 0;
        skillDelay = 2;
        skillFrameIndex = 0;
        burstReady = true;
        burstDelay = 2;
        burstFrameIndex = 0;
        // Indexed by direction 0 to 7. animate() only reads columns 1 to 3, e.g. frames 1, 2, 1
        // for row 0.
        animTable = new int[][]{
            {0, 1, 2, 1, 12, 13, 14},
            {3, 4, 5, 4, 15, 16, 17},
            {9, 10, 11, 10, 23, 22, 21},
            {6, 7, 8, 7, 18, 19, 20},
            {3, 4, 5, 4, 15, 16, 17},
            {3, 4, 5, 4, 15, 16, 17},
            {0, 1, 2, 1, 12, 13, 14},
            {0, 1, 2, 1, 12, 13, 14}};
        // Normal-attack frames per direction
        attackFrames = new int[][]{
            {12, 13, 14},
            {15, 16, 17},
            {21, 22, 23},
            {18, 19, 20}};
        skillFrames = new int[]{0, 1, 2};
        // 28 entries, advancing every third call, so a burst lasts about 84 calls.
        burstFrames = new int[]{0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1,
            0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1};
        guardSprite = new Sprite(skillImage, 150, 120);
        guardSprite.setPosition(getX() - 45, getY() - 30);
        guardSprite.setVisible(false);
        setWeaponType(0);
        auraSprite = new Sprite(blastImage, 100, 80);
        // (50, 40) is the centre of a 100x80 frame. setPosition still places the frame's top-left
        // corner.
        auraSprite.defineReferencePixel(50, 40);
        auraSprite.setPosition(getX() - 20, getY() - 10);
        auraSprite.setVisible(false);
        level = 90;
        // These level-90 stats are set directly and do not come from getBaseHp() and the other
        // tables below.
        setMaxHp(20800);
        setHp(getMaxHp());
        setAttack(2245);
        setDefense(850);
        setEnergyRecharge(1.45);
        setCritRate(0.66);
        setCritDamage(3.8);
        kind = 302;
    }

    /**
     * Normal attack — plays the attack frames for the current direction and hits
     * with three times the normal-attack multiplier of the current level.
     */
    public final void normalAttack() {
        int face = getDirectionFull();
        // Advances every second call across the three frames of attackFrames.
        if (attackDelay-- == 0) {
            attackDelay = 1;
            if (frameIndex < attackFrames[0].length - 1) {
                frameIndex++;
            } else {
                frameIndex = 0;
                markAllDirty();
                setDirectionFrame(face);
                GameView.attackKeyDown = false;
            }
        }
        // Runs on every call, not only when the frame changes. attackTalent must be 1 to 10. Level
        // 1 gives 3 * 0.551 = 1.653.
        hitTargets(this, 12252661, 3 * multipliers[0][attackTalent - 1], 4);
        setFrame(attackFrames[face][frameIndex]);
    }

    /**
     * Elemental skill — shows the overlay sprite at (-45, -30), plays its frames
     * and hits with the skill multiplier of the current level.
     */
    public final void castSkill() {
        guardSprite.setVisible(true);
        guardSprite.setPosition(getX() - 45, getY() - 30);
        if (skillDelay-- == 0) {
            skillDelay = 2;
            if (skillFrameIndex < skillFrames.length - 1) {
                skillFrameIndex++;
            } else {
                setDirectionFrame(getDirectionFull());
                markAllDirty();
                guardSprite.setVisible(false);
                skillFrameIndex = 0;
                GameView.skillKeyDown = false;
            }
        }
        // skillTalent must be 1 to 13, the length of multipliers row 1.
        hitTargets(guardSprite, 12252661, multipliers[1][skillTalent - 1], 4);
        guardSprite.setFrame(skillFrames[skillFrameIndex]);
    }

    /**
     * Elemental burst — shows the overlay sprite at the player position and, on
     * the first call, starts an {@link ArrowMover} on a timer. Hits with the burst
     * multiplier of the current level.
     */
    public final void castBurst() {
        auraSprite.setVisible(true);
        // burstReady lets only one ArrowMover start per burst. It is set back to true when the
        // last burst frame ends.
        if (burstReady) {
            Timer t = new Timer();
            ArrowMover p = new ArrowMover(this);
            auraSprite.setPosition(getX(), getY());
            // Run the mover once per frame delay
            t.schedule(p, 0L, GameScreenManager.gameCanvas.frameDelayUsed);
            burstReady = false;
        }
        if (burstDelay-- == 0) {
            burstDelay = 2;
            markAllDirty();
            if (burstFrameIndex < burstFrames.length - 1) {
                burstFrameIndex++;
            } else {
                // ---- Burst complete: reset aura state ----
                burstReady = true;
                auraSprite.setVisible(false);
                markAllDirty();
                auraSprite.setPosition(getX(), getY());
                burstFrameIndex = 0;
                GameView.burstKeyDown = false;
            }
        }
        auraSprite.setFrame(burstFrames[burstFrameIndex]);
        // burstTalent must be 1 to 13, the length of multipliers row 2.
        hitTargetsConditional(auraSprite, 12252661, multipliers[2][burstTalent - 1], 4, false);
    }

    /** Return the walking-animation sprite image. */
    public final Image getAnimationImage() {
        return roleImage;
    }

    /** Return the attack, skill and burst multiplier tables. */
    public final double[][] getGrowthTable() {
        return multipliers;
    }

    /** Reset the animation mode to 0, then set the frame for the direction. */
    public final void setDirectionFrame(int dir) {
        animMode = 0;
        super.setDirectionFrame(dir);
    }

    /** Set the animation mode to -1, then move in the direction. */
    public final void moveInDirection(int dir, int moveRate) {
        animMode = -1;
        super.moveInDirection(dir, moveRate);
    }

    /** Mirror of {@link #moveInDirection} for opposite direction. */
    public final void moveOpposite(int dir, int moveRate) {
        animMode = -1;
        super.moveOpposite(dir, moveRate);
    }

    /**
     * Walking animation — cycles frames 1 to 3 of the direction's row in
     * {@code animTable}, advancing every other call.
     */
    protected final void animate(int dir) {
        if (animCountdown-- == 0) {
            // Frames advance every second call, cycling columns 1, 2, 3 and back to 1.
            animCountdown = 1;
            if (animFrame < 3) {
                ++animFrame;
            } else {
                animFrame = 1;
            }
        }
        setFrame(animTable[dir][animFrame]);
    }

    /** Return Ayaka's base HP for the given level; 1001 for any other level. */
    protected final int getBaseHp(int level) {
        // Only these exact levels are listed. A level between them, such as 45, falls to the
        // default.
        switch (level) {
            case 20:
                return 3455;
            case 40:
                return 4455;
            case 50:
                return 6455;
            case 60:
                return 7455;
            case 70:
                return 9455;
            case 80:
                return 10455;
            case 90:
                return 12858;
            default:
                return 1001;
        }
    }

    /** Return Ayaka's DEF for the given level; 40 for any other level. */
    protected final int getBaseDefense(int level) {
        switch (level) {
            case 20:
                return 80;
            case 40:
                return 120;
            case 50:
                return 250;
            case 60:
                return 380;
            case 70:
                return 450;
            case 80:
                return 640;
            case 90:
                return 784;
            default:
                return 40;
        }
    }

    /** Return Ayaka's ATK for the given level; 54 for any other level. */
    protected final int getBaseAttack(int level) {
        switch (level) {
            case 20:
                return 124;
            case 40:
                return 446;
            case 50:
                return 526;
            case 60:
                return 647;
            case 70:
                return 888;
            case 80:
                return 935;
            case 90:
                return 1016;
            default:
                return 54;
        }
    }

    /** Return Ayaka's crit damage bonus (always 0). */
    protected final double getBaseElementalDamage(int level) {
        return 0.0D;
    }

    /** Return Ayaka's base crit chance: 0.05 (5%). */
    protected final double getBaseRate(int level) {
        return 0.05D;
    }

    /**
     * Return Ayaka's level-mapped stat ratio.
     *
     * <p>Uses 0.5 for level 20, 0.666 for 40, 0.673 for 50, 0.725 for 60,
     * 0.766 for 70, 0.824 for 80, 0.884 for 90 and 0.5 otherwise.</p>
     */
    protected final double getBaseCritDamage(int level) {
        switch (level) {
            case 20:
                return 0.5D;
            case 40:
                return 0.666D;
            case 50:
                return 0.673D;
            case 60:
                return 0.725D;
            case 70:
                return 0.766D;
            case 80:
                return 0.824D;
            case 90:
                return 0.884D;
            default:
                return 0.5D;
        }
    }

    static {
        // Row lengths 10, 13 and 13 bound attackTalent, skillTalent and burstTalent respectively.
        multipliers = new double[][]{
            {0.551D, 0.586D, 0.623D, 0.672D, 0.704D, 0.752D, 0.785D, 0.825D, 0.931D, 1.09D},
            {2.53D, 2.78D, 3.24D, 3.57D, 3.96D, 4.12D, 4.43D, 4.52D, 4.64D, 4.75D, 4.86D, 5.14D, 5.37D},
            {1.12D, 1.23D, 1.36D, 1.42D, 1.58D, 1.65D, 1.75D, 1.82D, 1.93D, 2.06D, 2.18D, 2.25D, 2.39D}};
    }
}
