/*
 * Player role whose three actions each advance one step per call and keep their counters in fields
 * between calls. normalAttack plays a 4-frame facing animation, then starts a ChaseMoveTask that
 * flies effectSprite as a projectile. castSkill places guardSprite on the nearest visible enemy,
 * or 60 px ahead when none is visible, then plays sweepFrames while hitting on every call.
 * castBurst places auraSprite 100 px ahead and snaps nearby enemies to it on every call, then
 * releases them at the end. Each action clears its GameView key flag when it finishes.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Player role. normalAttack, castSkill and castBurst each step one animation frame per call. Every tick
 * counter below advances its animation only once every few calls.
 */
public final class VentiRole extends BattleUnit {

    /**
     * The constructor builds sprites and the base unit from these static images, so they must be
     * assigned before the first VentiRole is created.
     */
    public static Image roleImage;    // 主体图片
    public static Image skillImage;   // 技能图片
    public static Image blastImage;  // 爆发图片
    public static Image skillTImage;  // 技能图标
    public static Image blastTImage; // 爆发图标

    /**
     * All three effect sprites start hidden at the role's position. guardSprite cuts skillImage
     * into 75x130 frames and auraSprite cuts blastImage into 100x100 frames.
     */
    public VentiRole() {
        super(roleImage,1,0,"温迪", skillTImage, blastTImage);
        this.effectSprite = new Sprite(GameState.arrowImage);
        this.setWeaponType(4);
        this.guardSprite = new Sprite(skillImage,75,130);
        level = 90;
        setMaxHp(  19873  );
        setHp( getMaxHp() );
        setAttack(1023);
        setDefense( 890 );
        setEnergyRecharge( 1.68 ); // 元素充能效率
        setCritRate(0.22);
        setCritDamage(0.68);
        auraSprite = new Sprite(blastImage,100,100);

        effectSprite.setVisible(false);
        guardSprite.setVisible(false);
        auraSprite.setVisible(false);

        guardSprite.setPosition(getX(), getY());
        auraSprite.setPosition(getX(), getY());
        effectSprite.setPosition(getX(), getY());

        kind = 101;
    }

    /**
     * One row per facing, indexed by the direction code from normalAttack. Each row has 4 frames, so
     * frameCounter runs 0..3.
     */
    private  final int[][] attackFrames     = {{12, 13, 14, 12}, {15, 16, 17, 15}, {23, 22, 21, 23}, {18, 19, 20, 18}};

    /**
     * While true, castSkill recomputes guardSprite's position on that call. It turns false only
     * when TileMap.sprites is null, and it is set true again when a cast ends.
     */
    private boolean needsAim = true;

    /**
     * Counts 2, 1, 0. Because of the post-decrement in normalAttack, frameCounter advances only on
     * every third call.
     */
    private int tickDown = 2;

    /**
     * Holds the most recently scheduled chase, so the next normalAttack can cancel it.
     */
    private ChaseMoveTask chase;

    public final void normalAttack() {

        // A chase still running from the last attack ends here, so one task at a time moves the
        // sprite.
        if (chase != null) chase.cancel();
        effectSprite.setPosition(getX(), getY());

        // Maps the standing frame to a direction code. Frames 0-2 and 12-14 give down (0), 3-5 and
        // 15-17 give up (1), 9-11 and 21-23 give right (2), and 6-8 and 18-20 give left (3). These
        // codes match the moves in ChaseMoveTask, and any other frame falls back to 0.
        int direction = 0;
        switch (getFrame()) {
            case 9: case 10: case 11: case 21: case 22: case 23:
                direction = 2;
                break;
            case 0: case 1: case 2:   case 12: case 13: case 14:
                direction = 0;
                break;
            case 6: case 7: case 8: case 18: case 19: case 20:
                direction = 3;
                break;
            case 3: case 4: case 5: case 15: case 16: case 17:
                direction = 1;
                break;
        }
        // Taken only when tickDown was already 0. Trace: the first call takes it from 2 to 1, the
        // second from 1 to 0, and the third from 0 to -1, which enters the branch and resets it to
        // 2.
        if (tickDown-- == 0) {
            tickDown = 2;

            // 动画播放完毕后发射追击
            if (frameCounter >= attackFrames[direction].length-1 ) {
                effectSprite.setVisible(true);

                // ChaseMoveTask moves effectSprite on the scheduler thread every frameDelayUsed ms
                // until it cancels itself or the next attack cancels it.
                chase = new ChaseMoveTask(this);
                // A delay of 0 makes the first move and hit happen right away. Later runs repeat
                // at the canvas frame period.
                scheduler.schedule(chase, 0, GameScreenManager.gameCanvas.frameDelayUsed);

                frameCounter = 0;

                // Returns the role to its standing pose for the same direction, and the early
                // return skips setting an attack frame below.
                setDirectionFrame(direction);
                markAllDirty();

                GameView.attackKeyDown = false;
                return;
            } else
                frameCounter++;
        }
        // Reached on every call that does not launch, and shows the current attack frame.
        setFrame(attackFrames[direction][frameCounter]);

    }
    /**
     * Shared by all directions. It must stay at 0..3 to index attackFrames, and the launch branch
     * resets it to 0.
     */
    private int   frameCounter = 0;    //普通攻击动画的步数

    public final void castSkill() {

        guardSprite.setVisible(true);
        //追击技能检测是否有敌人
        //原理：通过自身位置遍历敌人数组sprites，记录其中距离最近的可见敌人
        if(needsAim) {
            if (TileMap.sprites != null) {  //如果有敌人
                // Picks the visible enemy with the smallest squared distance. The first visible
                // enemy sets the baseline, and a tie keeps the earlier one. Every element of
                // TileMap.sprites must be non-null.
                int x0 = getX(), y0 = getY();
                int x1 = 0, y1 = 0;
                int distance = -1;
                int i;

                for (i = 0; i < TileMap.sprites.length; i++) {

                    if (TileMap.sprites[i].isVisible()) {
                        int temp = CollisionHelper.distanceSquared( x0, y0, TileMap.sprites[i].getX(), TileMap.sprites[i].getY() );
                        if (distance == -1) {
                            distance = temp;
                            x1 = TileMap.sprites[i].getX();
                            y1 = TileMap.sprites[i].getY();
                        }
                        else if (temp < distance) {
                            distance = temp;
                            x1 = TileMap.sprites[i].getX();
                            y1 = TileMap.sprites[i].getY();
                        }
                    }
                }
                //找到最近的敌人坐标：x1,y1
                guardSprite.setPosition(x1, y1);

                //算朝向
                int direction = CollisionHelper.dominantDirection(x0, y0, x1, y1);
                // The facing is computed either way, but it is applied only when an enemy was
                // found.
                if (distance != -1)
                    setDirectionFrame(direction);
                //没有可见的敌人
                if (distance== -1) {
                    switch (getFrame()) {
                        //攻击范围也往上下左右移动
                        case 9: case 10: case 11: case 21: case 22: case 23:
                            guardSprite.setPosition( getX()+60, getY() );
                            break;
                        case 0: case 1: case 2:   case 12: case 13: case 14:
                            guardSprite.setPosition( getX(), getY()+60 );
                            break;
                        case 6: case 7: case 8: case 18: case 19: case 20:
                            guardSprite.setPosition( getX()-60, getY() );
                            break;
                        case 3: case 4: case 5: case 15: case 16: case 17:
                            guardSprite.setPosition( getX(), getY()-60 );
                            break;
                    }
                }
            } else {
                // There is no enemy array. The guard goes 60 px ahead of the facing and needsAim
                // is cleared, so the position holds for the rest of this cast.
                switch (getFrame()) {
                    //攻击范围也往上下左右移动
                    case 9: case 10: case 11: case 21: case 22: case 23:
                        guardSprite.setPosition( getX()+60, getY() );
                        break;
                    case 0: case 1: case 2:   case 12: case 13: case 14:
                        guardSprite.setPosition( getX(), getY()+60 );
                        break;
                    case 6: case 7: case 8: case 18: case 19: case 20:
                        guardSprite.setPosition( getX()-60, getY() );
                        break;
                    case 3: case 4: case 5: case 15: case 16: case 17:
                        guardSprite.setPosition( getX(), getY()-60 );
                        break;
                }
                needsAim = false;
            }
        }

        // Counts down in the same way as tickDown. stepIndex runs 0 to 7 over 7 ticks, and the 8th
        // tick wraps it to 0, so a cast lasts about 24 calls.
        if (animTicks-- == 0) {
            animTicks = 2;

            if (stepIndex < sweepFrames.length - 1)
                stepIndex++;
            else {
                stepIndex = 0;
                // skillTalent must be 1..13 to index multipliers row 1, which has 13 entries.
                hitTargets(guardSprite, 0x4AFFE8, multipliers[1][skillTalent - 1], 2);
                guardSprite.setVisible(false);
                markAllDirty();
                needsAim = true;

                GameView.skillKeyDown = false;
            }
        }

        // Runs on every call, including the one that ends the cast.
        hitTargetsConditional(guardSprite, 0x4AFFE8, multipliers[1][skillTalent - 1], 2, false);
        guardSprite.setFrame(sweepFrames[stepIndex]);
    }

    /**
     * Index into sweepFrames, 0..7.
     */
    private int stepIndex;

    private int animTicks = 2;

    /**
     * Index into pulseFrames, 0..22.
     */
    private int   sequenceIndex;

    private int sequenceTicks = 2;

    /**
     * Frame order for guardSprite. The values index the 75x130 frames of skillImage.
     */
    private int[] sweepFrames = {
            0, 1, 2, 1, 2, 0, 1, 2
    };

    /**
     * Makes castBurst place the aura only on the first call of a burst. After that the aura stays
     * fixed even if the role moves.
     */
    private boolean needsReset = true;

    /**
     * 23 entries, so a burst lasts 23 ticks, about 69 calls, alternating two aura frames.
     */
    private int[] pulseFrames = {
            0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1,
            0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0,
    };

    public final void castBurst() {

        auraSprite.setVisible(true);

        if (needsReset) {
            // Places the aura 100 px ahead of the facing. Any other frame leaves the aura where it
            // was.
            switch (getFrame()) {
                //攻击范围也往上下左右移动
                case 9: case 10: case 11: case 21: case 22: case 23:
                    auraSprite.setPosition( getX()+100, getY() );
                    break;
                case 0: case 1: case 2:   case 12: case 13: case 14:
                    auraSprite.setPosition( getX(), getY()+100 );
                    break;
                case 6: case 7: case 8: case 18: case 19: case 20:
                    auraSprite.setPosition( getX()-100, getY() );
                    break;
                case 3: case 4: case 5: case 15: case 16: case 17:
                    auraSprite.setPosition( getX(), getY()-100 );
                    break;
            }
            needsReset = false;
        }

        // Fires on every third call. The last tick releases all enemies and returns before the
        // hit, so that call deals no damage.
        if (sequenceTicks-- == 0) {
            sequenceTicks = 2;
            markAllDirty();

            if (sequenceIndex < pulseFrames.length - 1)
                sequenceIndex++;
            else {
                sequenceIndex = 0;
                auraSprite.setVisible(false);
                markAllDirty();

                //释放所有被吸住的敌人
                if (TileMap.sprites != null) {
                    for (Enemy sprite : TileMap.sprites) {
                        // Every enemy is released here, even ones that were never pulled.
                        sprite.targeted = false;
                    }
                }

                needsReset = true;

                GameView.burstKeyDown = false;
                return;
            }
        }

        // burstTalent must be 1..13 for row 2 of multipliers.
        hitTargetsConditional(auraSprite, 0x4AFFE8, multipliers[2][burstTalent - 1], 2, false);
        auraSprite.setFrame(pulseFrames[sequenceIndex]);

        // 把范围内的敌人吸到中心
        if (TileMap.sprites != null) {
            for (Enemy sprite : TileMap.sprites) {
                // Enemies outside the radius keep whatever targeted value they already had.
                int dX = Math.abs(auraSprite.getX() - sprite.getX());
                int dY = Math.abs(auraSprite.getY() - sprite.getY());
                int distance = dX * dX + dY * dY;
                // 250000 is 500 squared, so enemies within a 500 px radius are snapped to the aura
                // centre on every call but the last, which releases them.
                if (distance <= 250000) {
                    sprite.targeted = true;
                    sprite.setPosition( auraSprite.getX() , auraSprite.getY() );
                }
            }
        }

    }

    /**
     * Row 0 is indexed by attackTalent-1 (10 entries), row 1 by skillTalent-1 and row 2 by
     * burstTalent-1 (13 entries each).
     */
    static final double[][] multipliers = {
        //普通攻击参数1 0.53 0.57 0.616 0.678 0.721 0.77 0.834 0.891 0.935 1.05
        {0.53, 0.57, 0.616, 0.678, 0.721, 0.77,
                0.834, 0.891, 0.935, 1.05},

        //技能向量1: 1.76,1.89, 1.92，1.99，2.23， 2.42，2.54，2.61，2.82，3.18，  3.37，3.58，3.74
        {1.76,1.89,1.92,1.99,2.23,2.42, 2.54,
                2.61,2.82,3.18,3.37,3.58,3.74},

        //爆发向量1
        {0.53, 0.57, 0.616, 0.678, 0.721, 0.77, 0.834,
                0.891, 0.935, 1.05, 1.24,1.37,1.45
        },
    };

    /**
     * The same static image is returned for every instance.
     */
    public final Image getAnimationImage() {
        return roleImage;
    }

    /**
     * Returns the shared static table itself, not a copy, so any write through it changes the
     * multipliers of every VentiRole.
     */
    public final double[][] getGrowthTable() {
        return multipliers;
    }
    /**
     * Each stat table has 8 entries, so levelToIndex must return 0..7 for the levels used.
     */
    private int[] hpTable = { 820, 2280, 4250, 6670, 7305, 9240, 11451, 12531 };
    private final int[] defenseTable = { 60, 120, 240, 300, 400, 500, 600, 769 };
    private final int[] attackTable = { 52, 124, 257, 400, 500, 600, 700, 871 };

    protected final int getBaseHp(int level) {return this.hpTable[levelToIndex(level)];}
    protected final int getBaseDefense(int level) {return this.defenseTable[levelToIndex(level)];}
    protected final int getBaseAttack(int level) {
        return this.attackTable[levelToIndex(level)];
    }
    protected final double getBaseElementalDamage(int level) {
        return 0;
    }
    /**
     * A fixed value that does not depend on level.
     */
    protected final double getBaseRate(int level) {
        return 0.05;
    }
    protected final double getBaseCritDamage(int level) {
        return 0.5;
    }
    
}
