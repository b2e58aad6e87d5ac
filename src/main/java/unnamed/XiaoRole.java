/*
 * Player role whose normal attack has two modes chosen by the static attackActive flag. In the
 * plain mode it plays a 4-frame melee swing and hits using the role itself as the area. In the
 * empowered mode it bobs the role up and down under a 150x150 aura and hits on every call, with a
 * factor scaled by the burst table. castSkill hides the role and dashes it with guardSprite in
 * three 25 px steps, recentring the camera after each step. castBurst takes 5% of current HP, sets
 * attackActive, and schedules a XiaoResetTask to clear it 15 seconds later. Step counters live in
 * fields and persist between calls.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Player role with a normal attack, a 3-step dash skill, and a timed empowered state entered through
 * castBurst.
 */
public final class XiaoRole extends BattleUnit {

    /**
     * Static, so the empowered state is shared by every XiaoRole instance. While it is set,
     * normalAttack runs the aura attack instead of the normal one.
     */
    public static boolean attackActive = false;

    /**
     * Refers to the same object as the inherited scheduler and is assigned in the constructor.
     */
    private Timer timer;

    public static Image roleImage;
    public static Image skillImage;
    public static Image blastImage;
    public static Image skillTImage;
    public static Image blastTImage;
    public static Image attackImage;

    /**
     * The static images must be assigned first. guardSprite and effectSprite use 60x60 frames, and
     * the aura uses 150x150 frames placed 45 px left of the role.
     */
    public XiaoRole() {
        super(roleImage,0,0,"魈", skillTImage, blastTImage);
        this.kind = 201;
        this.setWeaponType(1);
        this.guardSprite = new Sprite(skillImage,60,60);
        this.auraSprite = new Sprite(blastImage,150,150);
        this.effectSprite = new Sprite(attackImage,60,60);
        effectSprite.setVisible(false);
        effectSprite.setVisible(false);
        effectSprite.setPosition(getX(), getY());
        guardSprite.setVisible(false);
        auraSprite.setVisible(false);
        auraSprite.setPosition(getX()-45, getY());
        timer = scheduler;
        level = 90;
        setMaxHp(  18900  );
        setHp( getMaxHp() );
        setAttack( 3000 );
        setDefense( 114514 );
        setEnergyRecharge( 3.80 ); // 元素充能效率
        setCritRate(1.0);
        setCritDamage(10.20);
    }

    /**
     * Aura frame for each pulseIndex 0..4.
     */
    private static final int[] frameSequence =  {0, 0, 1, 2, 2};
    /**
     * Indexed [direction][pulseIndex]. The role pose stays on frames 24-35 during the aura attack,
     * which is why that attack's switch lists them.
     */
    private static final int[][] attackFrames   = {
            {24, 25, 26, 26, 26}, {27, 28, 29, 29, 29}, {35, 34, 33, 33, 33}, {30, 31, 32, 32, 32}};

    /**
     * Counts 1, 0, so frameIndex advances on every second call.
     */
    private   int     tickCounter = 1;

    private   int     frameIndex = 0;

    /**
     * Step counter for the vertical bob. It starts at 2 and is reset to 0 when an empowered attack
     * ends.
     */
    private   int     offsetCount = 2;

    /**
     * Starts at 2, so the first dash step comes on the third call. It is then reset to 1, so later
     * steps come every second call.
     */
    private   int     cycleTicks = 2;

    /**
     * Dash step, 0..2, which indexes dashFrames.
     */
    private   int     stepCount = 0;

    /**
     * Starts at 2 and is reset to 3, so after the first tick the empowered attack advances every
     * fourth call.
     */
    private   int     delayTicks = 2;

    private   int     pulseIndex = 0;

    /**
     * 0 while rising and 1 while falling.
     */
    private   int     retreatFlag = 0;

    public final void normalAttack() {

        if (attackActive) {

            // Set to 1 for the whole aura attack and back to 0 when it ends.
            motionState = 1;
            auraSprite.setPosition(getX()-45, getY());

            auraSprite.setVisible(true);
            int directionFrame = 0;
            switch (getFrame(  )) {
                case 9: case 10: case 11: case 21: case 22: case 23: case 33: case 34: case 35:
                    directionFrame = 2;
                    break;
                case 0:  case 1:  case 2:  case 12: case 13: case 14: case 24: case 25: case 26:
                    directionFrame = 0;
                    break;
                case 6:  case 7:  case 8: case 18: case 19: case 20: case 30: case 31: case 32:
                    directionFrame = 3;
                    break;
                case 3: case 4: case 5: case 15: case 16: case 17: case 27: case 28: case 29:
                    directionFrame = 1;
                    break;

            }

            if (delayTicks-- == 0) {
                delayTicks = 3;
                // 向上移动
                if (offsetCount < 3 && retreatFlag == 0) {
                    offsetCount++;
                    move(0, -10);
                }
                else {
                    retreatFlag = 1;
                    // 向下移动
                    if (offsetCount > 0 && retreatFlag == 1) {
                        offsetCount--;
                        move(0, 15);
                    }
                    else {
                        offsetCount = 0;
                        retreatFlag = 0;
                    }
                }
                // Checked after the bob step. pulseIndex reaches 4 on the fourth tick, and the
                // fifth tick ends the attack and returns before the hit.
                if (pulseIndex >= 4) {
                    setDirectionFrame( directionFrame );

                    pulseIndex = 0;
                    offsetCount = 0;
                    retreatFlag = 0;

                    auraSprite.setVisible(false);
                    auraSprite.setPosition(getX()-45, getY());

                    markAllDirty();
                    motionState = 0;

                    //重新设置屏幕焦点
                    GameScreenManager.gameCanvas.centerCamera();

                    GameView.attackKeyDown = false;
                    return;
                }
                else
                    pulseIndex++;
            }
            // Damage factor is row0[attackTalent-1] * (1 + row2[burstTalent-1]). For example, 0.686 *
            // (1 + 0.5) = 1.029.
            hitTargets(auraSprite, 0x4AFFE8, getGrowthTable()[0][attackTalent - 1] * (1+ getGrowthTable()[2][burstTalent - 1]) , 2);
            // pulseIndex stays 0..4, which fits both the 5-entry frameSequence and the
            // attackFrames rows.
            auraSprite.setFrame( frameSequence[pulseIndex] );
            setFrame(attackFrames[directionFrame][pulseIndex]);
            return;
        }


        int directionFrame = 0;
        switch (getFrame(  )) {
            case 9: case 10: case 11: case 21: case 22: case 23:
                directionFrame = 2;
                break;
            case 0:  case 1:  case 2: case 12: case 13: case 14:
                directionFrame = 0;
                break;
            case 6:  case 7:  case 8: case 18: case 19: case 20:
                directionFrame = 3;
                break;
            case 3: case 4: case 5: case 15: case 16: case 17:
                directionFrame = 1;
                break;
        }


        // frameIndex runs 0 to 3. The tick that finds it at 3 deals the hit using the role itself
        // as the area, then resets it.
        if (tickCounter-- == 0) {
            tickCounter = 1;

            // 动画播放完毕后结算伤害
            if (frameIndex >= 3) {
                frameIndex = 0;

                hitTargets( this,
                        0xffFFff, getGrowthTable()[0][attackTalent - 1], 0);
                markAllDirty();
                setDirectionFrame( directionFrame );

                GameView.attackKeyDown = false;
                return;
            }
            else
                frameIndex++;

        }

        // Shown on every call that does not finish the swing.
        setFrame(normalFrames[directionFrame][frameIndex]);
    }



    /**
     * guardSprite frame for each stepCount.
     */
    private static final int[] dashFrames     = { 0, 0, 1 };

    /**
     * Indexed [direction][frameIndex], four frames per facing.
     */
    private static final int[][] normalFrames = {
            {14, 12, 13, 14}, {17, 15, 16, 17}, {23, 21, 22, 23}, {20, 18, 19, 20}};

    public final void castSkill() {
        // The role stays hidden while it dashes and is shown again on the last step.
        setVisible(false);
        guardSprite.setVisible(true);

        int dashDirection = 0;

        // Sets the dash direction and turns the guard to match. Any frame not listed leaves
        // dashDirection at 0 and keeps guardSprite's previous transform and position.
        switch (getFrame()) {
            case 9:
            case 10:
            case 11:
            case 21:
            case 22:
            case 23:
                dashDirection = 2;
                guardSprite.setTransform( Sprite.TRANS_MIRROR_ROT270 );
                guardSprite.setPosition(getX(), getY() );
                break;
            case 0:
            case 1:
            case 2:
            case 12:
            case 13:
            case 14:
                dashDirection = 0;
                guardSprite.setTransform( Sprite.TRANS_NONE );
                guardSprite.setPosition(getX(), getY());
                break;
            case 6:
            case 7:
            case 8:
            case 18:
            case 19:
            case 20:
                dashDirection = 3;
                guardSprite.setTransform( Sprite.TRANS_MIRROR_ROT90 );
                guardSprite.setPosition(getX(), getY());
                break;
            case 3:
            case 4:
            case 5:
            case 15:
            case 16:
            case 17:
                dashDirection = 1;
                guardSprite.setTransform( Sprite.TRANS_ROT180 );
                guardSprite.setPosition(getX(), getY());
                break;
        }

        guardSprite.setVisible(true);

        // Trace: there are three ticks with stepCount going 0 to 1, 1 to 2, then wrapping to 0.
        // The role and the guard therefore move 75 px in total.
        if (cycleTicks-- == 0) {
            cycleTicks = 1;

            guardSprite.setVisible(true);

            // 自身与技能一起向朝向位移
            switch (dashDirection) {
                case 0:
                    guardSprite.move(0, 25);
                    move(0, 25);
                    break;
                case 1:
                    guardSprite.move(0, -25);
                    move(0, -25);
                    break;
                case 2:
                    guardSprite.move(25, 0);
                    move(25, 0);
                    break;
                case 3:
                    guardSprite.move(-25, 0);
                    move(-25, 0);
                    break;
            }

            // The view follows the role after each step.
            GameScreenManager.gameCanvas.centerCamera();
            GameScreenManager.gameCanvas.updateTileView();

            // stepCount stays within 0..2, matching the 3-entry dashFrames used below.
            if (stepCount < 2)
                stepCount++;
            else {
                stepCount = 0;
                setVisible(true);

                guardSprite.setPosition(getX(), getY());
                guardSprite.setVisible(false);

                markAllDirty();
                GameView.skillKeyDown = false;
            }

        }

        guardSprite.setFrame( dashFrames[stepCount] );

        // Applied on every call, including the one that ends the dash, when the guard is already
        // hidden.
        hitTargets( guardSprite,0x4AFFE8, getGrowthTable()[1][skillTalent - 1], 2);

    }

    public final void castBurst() {

        // A single call enters the empowered state and clears its key at once.
        attackActive = true;
        // Takes 5% and truncates. For example, a hitPoints of 18900 becomes 17955.
        setHp( (int)(hitPoints * 0.95) );

        // The timer is the instance's own scheduler, but XiaoResetTask clears the static flag for
        // all instances.
        timer.schedule(new XiaoResetTask(this), 15000);
        GameView.burstKeyDown = false;

    }


    public final Image getAnimationImage() {
        return roleImage;
    }
    /**
     * A new array is built on every call, so callers must not expect their changes to persist. Row
     * sizes and indexing match multipliers in VentiRole.
     */
    public final double[][] getGrowthTable() {
        return new double[][] {
                {0.686,  0.702, 0.745,  0.796,  0.825,  0.865,  0.897, 0.915,  0.945,  1.223 },

                {2.530,2.78,3.24, 3.57, 3.96, 4.12, 4.43, 4.52,
                        4.64, 4.75, 4.86, 5.14, 5.37},

                //爆发向量 0.5 0.6 0.7 0.8 0.9 1.0 1.1 1.2 1.3 1.4 1.5 1.6 1.7
                {
                        0.5000, 0.6000,0.70000,0.8000,0.9000,1.0000,1.1,1.2,
                        1.3,1.4,1.5,1.6,1.7,
                }

        };
    }
    /**
     * Eight entries each, indexed by levelToIndex, which must return 0..7.
     */
    private final int[] hpTable =     { 991, 2450, 4560, 6480, 7560, 8270, 10240, 12736 };
    private int[] attackTable = {50, 128, 256, 400, 560, 680, 820, 1046};
    private final int[] defenseTable =   { 60, 120, 240, 300, 400, 500, 600, 769 };
    /**
     * Read by getBaseRate, which varies by level, unlike VentiRole's fixed 0.05.
     */
    private final double[] scaleTable =  { 0.05, 0.08, 0.12, 0.18, 0.24, 0.28, 0.35, 0.463 };

    protected final int getBaseHp(int level) {return this.hpTable[levelToIndex(level)];}
    protected final int getBaseDefense(int level) {return this.defenseTable[levelToIndex(level)];}
    protected final int getBaseAttack(int level) {
        return this.attackTable[levelToIndex(level)];
    }
    protected final double getBaseElementalDamage(int level) {
        return 0;
    }
    protected final double getBaseRate(int level) {
        return this.scaleTable[levelToIndex(level)];
    }
    protected final double getBaseCritDamage(int level) {
        return 0.5;
    }
}
