/*
 * Defines a playable unit whose skill trades about 30% of current HP for an attack bonus of 6% of
 * max HP. Its normal attack and burst advance one step per call until they finish and clear the
 * matching GameView key flag. castSkill hands timed follow-up to two tasks on one shared Timer:
 * BuffEndTask re-arms buffReady after 800 ms, and AttackBuffResetTask restores savedAttack and
 * clears the static attackBuffActive after 15 s. While that flag is set, normal attacks show
 * effect frame 1 and use a boosted multiplier.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PowerUpCharacter extends BattleUnit {
    /**
     * Static, so a buff started by one instance boosts every instance's normal attacks until
     * AttackBuffResetTask or onSwitchOut clears it.
     */
    public static boolean attackBuffActive = false;
    public static Image roleImage;
    public static Image skillImage;
    public static Image blastImage;
    public static Image skillTImage;
    public static Image blastTImage;
    /**
     * All six images are passed to super or to a Sprite in the constructor, so they must be
     * assigned before the first instance is built.
     */
    public static Image attackImage;
    /**
     * Static and made by the first constructor, so all instances share one timer.
     */
    private static Timer timer;
    /**
     * These three fields carry a normal attack across calls. needsInit is set again when the swing
     * ends, so the next swing re-places the effect sprite.
     */
    private boolean needsInit = true;
    private int frameCountdown = 1;
    private int animIndex;
    /**
     * Holds the attack without the current buff; AttackBuffResetTask and onSwitchOut copy it back
     * into attack.
     */
    int savedAttack;
    private BuffEndTask hideTask = null;
    private AttackBuffResetTask resetTask = null;
    /**
     * Eight-entry base tables read through BattleUnit.levelToIndex, which must therefore return 0
     * to 7.
     */
    private final int[] attackTable = {46, 128, 256, 300, 400, 500, 600, 715};
    private final int[] hpTable = {1211, 2222, 4000, 5600, 6700, 8200, 12460, 15552};
    private final int[] defenseTable = {60, 120, 240, 300, 400, 500, 600, 769};
    /**
     * One row per direction from getDirectionFull, which must be 0 to 3. The repeated middle frame
     * holds the swing pose for two steps.
     */
    private static final int[][] animFrames = {
        {12, 13, 13, 14},
        {15, 16, 16, 17},
        {21, 22, 22, 23},
        {18, 19, 19, 20}
    };
    private static final int[] effectFrames = {0, 1, 2, 3};
    /**
     * Static, so the burst heal and aura placement run once per burst across all instances, while
     * effectDelay and effectIndex are per instance.
     */
    private static boolean effectFirst = true;
    private int effectDelay = 2;
    private int effectIndex;
    private boolean buffReady = true;
    /**
     * Row 0 (10 entries) is indexed by attackTalent - 1, and row 2 (13 entries) by skillTalent - 1
     * or burstTalent - 1.
     */
    private static double[][] damageTable = {
        {1.36d, 1.39d, 1.45d, 1.52d, 1.58d, 1.65d, 1.76d, 1.94d, 2.24d, 2.42d},
        {0.64d, 0.69d, 0.72d, 0.76d, 0.8d, 0.82d, 0.85d, 0.94d, 0.98d, 1.04d, 1.08d, 1.14d, 1.36d},
        {3.79d, 3.95d, 4.23d, 4.67d, 4.98d, 5.22d, 5.56d, 5.85d, 6.15d, 6.37d, 6.84d, 6.95d, 7.06d}
    };

    public PowerUpCharacter() {
        super(roleImage, 0, 2, "胡桃", skillTImage, blastTImage);
        kind = 205;
        this.effectSprite = new Sprite(attackImage, 120, 60);
        this.effectSprite.setVisible(false);
        this.guardSprite = new Sprite(skillImage);
        this.auraSprite = new Sprite(blastImage, 100, 100);
        this.auraSprite.setVisible(false);
        this.guardSprite.setVisible(false);
        this.level = 90;
        setMaxHp(33000);
        setHp(33000);
        setAttack(6000);
        setDefense(2000);
        setEnergyRecharge(1.34d);
        setCritRate(0.78d);
        setCritDamage(2.2d);
        if (timer == null) timer = new Timer();
    }

    public final void normalAttack() {
        int direction = getDirectionFull();
        // On the first call of a swing, the 120x60 effect frame is anchored at its centre 30 px
        // into the unit and rotated by direction. Its frame is chosen by whether the buff is
        // active at that moment.
        if (this.needsInit) {
            markAllDirty();
            this.effectSprite.defineReferencePixel(60, 30);
            this.effectSprite.setRefPixelPosition(getX() + 30, getY() + 30);
            switch (direction) {
                case 0:
                    this.effectSprite.setTransform(Sprite.TRANS_ROT270);
                    break;
                case 1:
                    this.effectSprite.setTransform(Sprite.TRANS_ROT90);
                    break;
                case 2:
                    this.effectSprite.setTransform(Sprite.TRANS_MIRROR);
                    break;
                case 3:
                    this.effectSprite.setTransform(Sprite.TRANS_NONE);
                    break;
            }
            if (attackBuffActive) {
                this.effectSprite.setFrame(1);
            } else {
                this.effectSprite.setFrame(0);
            }
            this.needsInit = false;
        }
        // Because of the post-decrement from 1, animIndex advances on every second call. Traced:
        // indexes 1 and 2 last two calls each, giving four calls that move 10 px and hit (40 px in
        // all), and the eighth call ends the swing.
        if (this.frameCountdown-- == 0) {
            this.frameCountdown = 1;
            if (this.animIndex >= animFrames[direction].length - 1) {
                this.effectSprite.setVisible(false);
                this.animIndex = 0;
                this.needsInit = true;
                markAllDirty();
                GameView.attackKeyDown = false;
                return;
            }
            this.animIndex++;
        }
        if (this.animIndex == 1 || this.animIndex == 2) {
            this.effectSprite.setVisible(true);
            BattleUnit.moveSprite(this, direction, 10);
            BattleUnit.moveSprite(this.effectSprite, direction, 10);
            GameScreenManager.gameCanvas.centerCamera();
            GameScreenManager.gameCanvas.updateTileView();
            if (attackBuffActive) {
                // With the buff active, damage scales by 1 + damageTable[2][skillTalent - 1]. For
                // example, 1.36 * (1 + 3.79) = 6.5144.
                hitTargets(this.effectSprite, 16673593, damageTable[0][this.attackTalent - 1] * (1.0d + damageTable[2][this.skillTalent - 1]), 3);
            } else {
                hitTargets(this.effectSprite, 16777215, damageTable[0][this.attackTalent - 1], 0);
            }
        }
        setFrame(animFrames[direction][this.animIndex]);
    }

    public final void castSkill() {
        // The buff applies once until BuffEndTask re-arms buffReady.
        if (this.buffReady) {
            // A buff whose reset is still pending is taken off first, so savedAttack holds the
            // attack without it.
            if (this.resetTask != null && this.resetTask.cancel()) this.attack = this.savedAttack;
            // Example: with attack 6000 and max HP 33000, savedAttack becomes 6000 and attack
            // 7980. HP 33000 then drops by 3300 * 3 = 9900, and the integer division rounds the
            // cost down.
            this.savedAttack = this.attack;
            this.attack += (int) (getMaxHp() * 0.06d);
            System.out.println(new StringBuffer().append("攻击力提升！").append(Math.abs(this.attack - this.savedAttack)).toString());
            this.guardSprite.setPosition(getX() + 22, getY() - 14);
            this.guardSprite.setVisible(true);
            attackBuffActive = true;
            setHp(getHp() - ((getHp() / 10) * 3));
            this.buffReady = false;
        }
        // A fresh pair of tasks is scheduled on every call, even when buffReady is false. Earlier
        // tasks are not cancelled here and still fire on their own schedule.
        this.hideTask = null;
        this.hideTask = new BuffEndTask(this);
        this.resetTask = null;
        this.resetTask = new AttackBuffResetTask(this);
        timer.schedule(this.hideTask, 800L);
        timer.schedule(this.resetTask, 15000L);
    }

    /**
     * Acts only while GameView.skillKeyDown is set, which BuffEndTask clears 800 ms after
     * castSkill. After that, the buff runs until its reset task fires.
     */
    public final void onSwitchOut() {
        if (GameView.skillKeyDown) {
            this.attack = this.savedAttack;
            this.resetTask.cancel();
            attackBuffActive = false;
        }
    }

    public final void castBurst() {
        if (effectFirst) {
            // Heals (hp / 10) * 3 once per burst, the same amount the skill costs.
            setHp(this.hitPoints + ((getHp() / 10) * 3));
            this.auraSprite.setVisible(true);
            this.auraSprite.setPosition(getX() - 20, getY() - 20);
            effectFirst = false;
        }
        // Each index lasts three calls, and the twelfth call ends the burst without a hit. A burst
        // therefore lands 11 hits with the row 2 multiplier for burstTalent.
        if (this.effectDelay-- == 0) {
            this.effectDelay = 2;
            if (this.effectIndex >= 3) {
                this.effectIndex = 0;
                this.auraSprite.setVisible(false);
                markAllDirty();
                effectFirst = true;
                GameView.burstKeyDown = false;
                return;
            }
            this.effectIndex++;
        }
        this.auraSprite.setFrame(effectFrames[this.effectIndex]);
        hitTargets(this.auraSprite, 16673593, damageTable[2][this.burstTalent - 1], 3);
    }

    public final Image getAnimationImage() {
        return roleImage;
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
        return 0.05d;
    }

    /**
     * Levels other than the seven listed keep 0.5. The flat 0.622 is added to every result, so
     * level 90 gives 1.506.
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
        return base + 0.622d;
    }

    public final double[][] getGrowthTable() {
        return damageTable;
    }

    /**
     * Sets buffReady to true, so the next castSkill applies the buff again; BuffEndTask calls it.
     */
    static void setBuffReady(PowerUpCharacter power, boolean ready) {
        power.buffReady = true;
    }
}
