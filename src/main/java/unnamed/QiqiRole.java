/*
 * Drives a unit whose normal attack uses its own body as the hit area, whose skill heals through
 * four RecordCodec calls at once, and whose burst plays a five-stage aura. The skill and the end
 * of the burst each schedule a FlagResetTask on the instance's Timer, 15 and 10 seconds later, so
 * that work runs on the timer thread after the action is over. Base stats come from three
 * eight-entry tables indexed by levelToIndex.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class QiqiRole extends BattleUnit {
    public static Image roleImage;
    public static Image blastImage;
    public static Image skillTImage;
    public static Image blastTImage;
    /**
     * java.util.Timer runs its tasks on its own background thread, not on the thread that calls
     * normalAttack.
     */
    private Timer timer;
    private int frameIndex;
    /**
     * cooldown is reloaded with 2, giving a step every third call. delayCounter starts at 3 but is
     * reloaded with 2, so only the first burst waits until its fourth call for the first step.
     */
    private int cooldown = 2;
    private int delayCounter = 3;
    private int stage;
    private boolean firstFrame = true;
    static boolean active = false;
    private final int[][] attackFrames;
    /**
     * stageFrames is 1, 0, 1, 0, 1, so the aura alternates between two frames across the five
     * stages.
     */
    private final int[] stageFrames;
    /**
     * lastAttack and lastSkillTalent hold the values from the latest castSkill and can be read
     * without a reference to this unit.
     */
    public static int lastAttack;
    private final int[] defenseTable;
    private final int[] attackTable;
    private final int[] hpTable;
    public static byte lastSkillTalent;
    public static final double[][] rateTable;

    
    public QiqiRole() {
        super(QiqiRole.roleImage, 0, 3, "\u4e03\u4e03", QiqiRole.skillTImage, QiqiRole.blastTImage);
        this.attackFrames = new int[][] { { 12, 13, 14 }, { 15, 16, 17 }, { 21, 22, 23 }, { 18, 19, 20 } };
        this.stageFrames = new int[5];
        this.stageFrames[0] = 1;
        this.stageFrames[2] = 1;
        this.stageFrames[4] = 1;
        this.defenseTable = new int[] { 60, 120, 240, 300, 400, 500, 600, 769 };
        this.attackTable = new int[] { 49, 240, 480, 520, 600, 680, 728, 895 };
        this.hpTable = new int[] { 964, 2240, 4250, 5680, 7400, 9240, 10200, 12368 };
        // This unit has no effect or guard sprite; only the aura is built, with 100×80 frames.
        super.effectSprite = null;
        super.guardSprite = null;
        super.auraSprite = new Sprite(QiqiRole.blastImage, 100, 80);
        super.kind = 206;
        super.auraSprite.setVisible(false);
        super.level = 77;
        this.setMaxHp(24500);
        this.setHp(this.getMaxHp());
        this.setAttack(2120);
        this.setDefense(600);
        this.setEnergyRecharge(5.0);
        this.setCritRate(0.05);
        this.setCritDamage(0.5);
        // Each instance creates its own Timer.
        this.timer = new Timer();
    }
    
    public final void normalAttack() {
        final int direction = this.getDirectionFull();
        if (this.cooldown-- == 0) {
            this.cooldown = 2;
            // All rows have three frames, so row 0's length serves for every direction. Steps fall
            // on calls 3 and 6, and call 9 resets and returns before any hit, so each attack
            // checks hits on eight calls.
            if (this.frameIndex < this.attackFrames[0].length - 1) {
                ++this.frameIndex;
            }
            else {
                this.frameIndex = 0;
                this.setDirectionFrame(direction);
                this.markAllDirty();
                GameView.attackKeyDown = false;
                return;
            }
        }
        this.setFrame(this.attackFrames[direction][this.frameIndex]);
        // The unit itself is the hit area.
        this.hitTargets(this, 16777215, QiqiRole.rateTable[0][super.attackTalent - 1], 0);
    }
    
    public final void castSkill() {
        GameView.qiqiSkillShown = true;
        QiqiRole.lastSkillTalent = super.skillTalent;
        QiqiRole.lastAttack = super.attack;
        // Each heal is (148 + attack × 0.19) × 1.5, truncated: attack 2120 gives (148 + 402.8) ×
        // 1.5 = 826.2, so 826.
        RecordCodec.healFirst((int)((148.0 + super.attack * 0.19) * 1.5));
        RecordCodec.healSecond((int)((148.0 + super.attack * 0.19) * 1.5));
        RecordCodec.healThird((int)((148.0 + super.attack * 0.19) * 1.5));
        RecordCodec.healFourth((int)((148.0 + super.attack * 0.19) * 1.5));
        // Each cast schedules a new task, so casting again within 15 seconds leaves two tasks
        // pending.
        this.timer.schedule(new FlagResetTask(0), 15000L);
        GameView.skillKeyDown = false;
    }
    
    public final void castBurst() {
        if (this.firstFrame) {
            // move the effect layer just below the top layers
            GameView.layerManager.remove(super.auraSprite);
            // Inserting at getSize() - 5 after the removal needs at least five other layers,
            // because LayerManager.insert rejects a negative index.
            GameView.layerManager.insert(super.auraSprite, GameView.layerManager.getSize() - 5);
            super.auraSprite.setPosition(this.getX() - 20, this.getY() + 15);
            super.auraSprite.setVisible(true);
            this.firstFrame = false;
        }
        // In the first burst, stage steps on calls 4, 7, 10 and 13, and the fifth step resets it.
        // That call does not return, so it still sets frame 1 and checks hits once more.
        if (this.delayCounter-- == 0) {
            this.delayCounter = 2;
            if (this.stage < 4) {
                ++this.stage;
            }
            else {
                this.stage = 0;
                this.markAllDirty();
                this.firstFrame = true;
                // The task is scheduled only when the burst finishes, so it runs 10 seconds after
                // the end.
                this.timer.schedule(new FlagResetTask(1), 10000L);
                super.auraSprite.setVisible(false);
                GameView.burstKeyDown = false;
            }
        }
        super.auraSprite.setFrame(this.stageFrames[this.stage]);
        this.hitTargetsConditional(super.auraSprite, 12252661, QiqiRole.rateTable[2][super.burstTalent - 1], 4, false);
    }
    
    public final Image getAnimationImage() {
        return QiqiRole.roleImage;
    }
    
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
        return 0.0;
    }
    
    protected final double getBaseRate(final int level) {
        return 0.05;
    }
    
    protected final double getBaseCritDamage(final int level) {
        return 0.5;
    }
    
    public final double[][] getGrowthTable() {
        return QiqiRole.rateTable;
    }
    
    static {
        // There are four rows; normalAttack reads row 0 and castBurst reads row 2.
        rateTable = new double[][] { { 0.389, 0.425, 0.456, 0.487, 0.526, 0.573, 0.608, 0.679, 0.724, 0.768 }, { 0.96, 1.01, 1.13, 1.26, 1.32, 1.36, 1.45, 1.49, 1.54, 1.57, 1.68, 1.75, 2.04 }, { 1.96, 2.01, 2.13, 2.26, 2.32, 2.36, 2.45, 2.49, 2.54, 2.57, 2.68, 2.75, 3.04 }, { 0.55, 0.58, 0.62, 0.69, 0.72, 0.76, 0.8, 0.86, 0.92, 0.95, 0.98, 1.04, 1.14 } };
    }
}
