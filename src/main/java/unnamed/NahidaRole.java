/*
 * Drives a unit whose normal attack aims at the nearest visible enemy, whose skill strikes every
 * visible enemy near the unit at once, and whose burst only raises a GameView flag. normalAttack
 * picks a target and a facing group on its first call, then steps through one row of attackFrames
 * every fourth call while the effect sprite plays row 4. castSkill walks TileMap.sprites once and
 * gives each enemy in range element 1 or a reaction from ResourceLoader.getReaction, a damage
 * number and a ClearFlagsTask. The constructor also sizes the shared columnCount and rowCount from
 * GameView.viewWidth.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class NahidaRole extends BattleUnit {
    public static final int[] tintColors;
    public static Image roleImage;
    public static Image attackImage;
    public static Image skillTImage;
    public static Image blastTImage;
    /**
     * Reloaded with 3, so normalAttack steps once every four calls.
     */
    private int cooldown;
    private int frameIndex;
    private boolean firstFrame;
    private final int[][] attackFrames;
    public static int columnCount;
    public static int rowCount;
    /**
     * Facing group 0 to 3, chosen on the first call of a swing and kept until the swing ends; it
     * selects the row of attackFrames.
     */
    private int currentGroup;
    
    // maps an animation frame to the facing direction it belongs to
    private static int groupOf(final int frame) {
        int group = 0;
        // Unlisted frames fall through to group 0. Frames 6–8 and 13 give group 3, and 9–11 and 15
        // give group 2, matching the rows of attackFrames.
        switch (frame) {
            case 0:
            case 1:
            case 2:
            case 12: {
                group = 0;
                break;
            }
            case 3:
            case 4:
            case 5:
            case 14: {
                group = 1;
                break;
            }
            case 6:
            case 7:
            case 8:
            case 13: {
                group = 3;
                break;
            }
            case 9:
            case 10:
            case 11:
            case 15: {
                group = 2;
                break;
            }
        }
        return group;
    }

    private final int[] defenseTable;
    private final int[] hpTable;
    private final int[] attackTable;
    private static double[][] rateTable;
    
    public NahidaRole() {
        super(NahidaRole.roleImage, 2, 6, "\u7eb3\u897f\u59b2", NahidaRole.skillTImage, NahidaRole.blastTImage);
        this.cooldown = 3;
        this.firstFrame = true;
        // Rows 0 to 3 hold the unit's frames per facing group, and every frame in row n maps back
        // to group n through groupOf, so the facing survives the attack. Row 4 holds the effect
        // sprite's own frames 0, 1 and 2.
        this.attackFrames = new int[][] { { 0, 1, 12 }, { 3, 5, 14 }, { 9, 10, 15 }, { 6, 7, 13 }, { 0, 1, 2 } };
        this.currentGroup = 0;
        this.defenseTable = new int[] { 60, 120, 240, 300, 400, 500, 600, 769 };
        this.hpTable = new int[] { 807, 2200, 4890, 5680, 6250, 7830, 9000, 10360 };
        this.attackTable = new int[] { 58, 150, 324, 456, 527, 648, 730, 841 };
        // Effect frames are 50×60, and the effect stays hidden until an attack.
        super.effectSprite = new Sprite(NahidaRole.attackImage, 50, 60);
        super.effectSprite.setVisible(false);
        super.kind = 401;
        super.level = 90;
        this.setMaxHp(15500);
        this.setHp(this.getMaxHp());
        this.setAttack(1470);
        this.setDefense(600);
        this.setEnergyRecharge(5.0);
        this.setCritRate(0.67);
        this.setCritDamage(1.45);
        // Both counts are rounded up. With viewWidth 240, columnCount is 240 / 128 = 1, plus 1 for
        // the remainder, giving 2, and rowCount, also taken from viewWidth, is 3 plus 1, giving 4.
        // Each new NahidaRole rewrites these statics.
        NahidaRole.columnCount = GameView.viewWidth / 128;
        if (GameView.viewWidth % 128 != 0) {
            ++NahidaRole.columnCount;
        }
        NahidaRole.rowCount = GameView.viewWidth / 64;
        if (GameView.viewWidth % 64 != 0) {
            ++NahidaRole.rowCount;
        }
    }
    
    public final void normalAttack() {
        super.effectSprite.setVisible(true);
        if (this.firstFrame) {
            // aim at the nearest visible enemy, or ahead when there is none
            if (TileMap.sprites != null) {
                final int x = this.getX();
                final int y = this.getY();
                int targetX = 0;
                int targetY = 0;
                // The value -1 marks that no visible sprite has been seen yet. The first visible
                // sprite seeds the minimum, and later ones replace it only when strictly closer,
                // so ties keep the earlier sprite.
                int squaredDistance = -1;
                for (int i = 0; i < TileMap.sprites.length; ++i) {
                    if (TileMap.sprites[i].isVisible()) {
                        final int distance = CollisionHelper.distanceSquared(x, y, TileMap.sprites[i].getX(), TileMap.sprites[i].getY());
                        if (squaredDistance == -1) {
                            squaredDistance = distance;
                            targetX = TileMap.sprites[i].getX();
                            targetY = TileMap.sprites[i].getY();
                        }
                        else if (distance < squaredDistance) {
                            squaredDistance = distance;
                            targetX = TileMap.sprites[i].getX();
                            targetY = TileMap.sprites[i].getY();
                        }
                    }
                }
                // With no visible sprite this places the effect at 0, 0 for now, and the fallback
                // below moves it.
                super.effectSprite.setPosition(targetX, targetY);
                // The result indexes attackFrames, so it must be 0 to 3.
                this.currentGroup = CollisionHelper.dominantDirection(x, y, targetX, targetY);
                // With no visible enemy, the unit faces the group of its current frame and the
                // effect goes in front of it: 80 pixels below or above, 115 to the right or 75 to
                // the left.
                if (squaredDistance == -1) {
                    this.currentGroup = groupOf(this.getFrame());
                    switch (groupOf(this.getFrame())) {
                        case 0: {
                            super.effectSprite.setPosition(this.getX() + 5, this.getY() + 80);
                            break;
                        }
                        case 1: {
                            super.effectSprite.setPosition(this.getX() + 5, this.getY() - 80);
                            break;
                        }
                        case 2: {
                            super.effectSprite.setPosition(this.getX() + 115, this.getY());
                            break;
                        }
                        case 3: {
                            super.effectSprite.setPosition(this.getX() - 75, this.getY());
                            break;
                        }
                    }
                }
            }
            else {
                // This is the same fallback as when no enemy is visible, used here when
                // TileMap.sprites is null.
                this.currentGroup = groupOf(this.getFrame());
                switch (groupOf(this.getFrame())) {
                    case 0: {
                        super.effectSprite.setPosition(this.getX() + 5, this.getY() + 80);
                        break;
                    }
                    case 1: {
                        super.effectSprite.setPosition(this.getX() + 5, this.getY() - 80);
                        break;
                    }
                    case 2: {
                        super.effectSprite.setPosition(this.getX() + 115, this.getY());
                        break;
                    }
                    case 3: {
                        super.effectSprite.setPosition(this.getX() - 75, this.getY());
                        break;
                    }
                }
            }
            this.firstFrame = false;
        }
        // Steps fall on calls 4, 8 and 12: frameIndex goes to 1, then to 2, and the third step
        // resets it and ends the swing.
        if (this.cooldown-- == 0) {
            this.cooldown = 3;
            if (this.frameIndex < this.attackFrames[this.currentGroup].length - 1) {
                ++this.frameIndex;
            }
            else {
                // The finishing call does not return, so it still draws frame 0 and runs one more
                // hit check. Setting firstFrame back to true makes the next call re-aim.
                this.frameIndex = 0;
                this.firstFrame = true;
                this.setDirectionFrame(this.currentGroup);
                this.markAllDirty();
                super.effectSprite.setVisible(false);
                GameView.attackKeyDown = false;
            }
        }
        // The effect plays row 4 in step with the unit's own row.
        super.effectSprite.setFrame(this.attackFrames[4][this.frameIndex]);
        this.setFrame(this.attackFrames[this.currentGroup][this.frameIndex]);
        // attackTalent must be 1 to 10 for the first row of rateTable.
        this.hitTargets(super.effectSprite, 1301587, NahidaRole.rateTable[0][super.attackTalent - 1], 1);
    }
    
    public final void castSkill() {
        // The key is cleared at once, so the whole skill resolves in this single call.
        GameView.skillKeyDown = false;
        if (TileMap.sprites != null) {
            for (int i = 0; i < TileMap.sprites.length; ++i) {
                final int x = TileMap.sprites[i].getX();
                final int y = TileMap.sprites[i].getY();
                // In range means within half the view width horizontally and half the view height
                // vertically of the unit, a screen-sized box centred on it; with viewWidth 240, an
                // enemy up to 120 pixels to the left or right qualifies.
                if (Math.abs(x - this.getX()) <= GameView.viewWidth / 2 && Math.abs(y - this.getY()) <= GameView.viewHeight / 2 && TileMap.sprites[i].isVisible()) {
                    final Enemy enemy = TileMap.sprites[i];
                    // marked is set on every enemy in range, before any damage is applied.
                    enemy.marked = true;
                    // Damage is truncated to an int: a roll of 1000 with skillTalent 1 gives 1000
                    // × 1.3 = 1300. skillTalent must be 1 to 13.
                    final double damage = this.rollAttack() * NahidaRole.rateTable[1][super.skillTalent - 1];
                    // damageAmount is a shared field overwritten for each enemy in the loop; the
                    // damage number and the hp change below read it.
                    super.damageAmount = (int)damage;
                    // An enemy with element 0 simply gets element 1. Otherwise the reaction
                    // decides the extra effect, and any nonzero result is shown as a hint.
                    if (enemy.getElement() == 0) {
                        enemy.setElement(1);
                    }
                    else {
                        // For nonzero reactions other than 7 the enemy keeps its current element.
                        // lastReaction is overwritten per enemy, so after the loop it reflects the
                        // last enemy hit.
                        final int reaction = ResourceLoader.getReaction(enemy.getElement(), 1);
                        if (reaction != 0) {
                            GameView.lastReaction = reaction;
                            GameView.hintFrame = true;
                        }
                        switch (reaction) {
                            // On 7, an enemy that is already paused sets lastReaction to -70
                            // instead; otherwise it becomes paused. Either way it goes back to
                            // element 1.
                            case 7: {
                                super.damageAmount = (int)damage;
                                if (enemy.paused) {
                                    enemy.setElement(1);
                                    GameView.lastReaction = -70;
                                    break;
                                }
                                enemy.paused = true;
                                enemy.setElement(1);
                                break;
                            }
                            case 8: {
                                // Reaction 8 spawns a core at the enemy's position and leaves the
                                // enemy's element as it is.
                                BattleUnit.spawnCore(enemy.getX(), enemy.getY());
                                break;
                            }
                        }
                    }
                    // Each enemy hit adds its own damage number and schedules its own
                    // ClearFlagsTask 1200 ms later.
                    GameState.effects.addElement(new DamageNumberEffect(enemy, super.damageAmount, 1301587));
                    super.scheduler.schedule(new ClearFlagsTask(), 1200L);
                    // Hp is reduced only after the reaction handling, and die runs once hp reaches
                    // 0 or below.
                    enemy.setHp(enemy.getHp() - super.damageAmount);
                    enemy.onHit(BattleUnit.flipDirection(GameView.lastDirection));
                    if (enemy.getHp() <= 0) {
                        enemy.die();
                    }
                }
            }
            return;
        }
    }
    
    public final void castBurst() {
        // The burst has no animation here: it only raises GameView.blastActive and clears its key,
        // finishing in one call.
        GameView.blastActive = true;
        GameView.burstKeyDown = false;
    }
    
    public final Image getAnimationImage() {
        return NahidaRole.roleImage;
    }
    
    /**
     * The tables hold eight entries each. HP comes from hpTable, defense from defenseTable and
     * attack from attackTable.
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
        // The same value for every level, as with the two methods below.
        return 0.0;
    }
    
    protected final double getBaseRate(final int level) {
        return 0.05;
    }
    
    protected final double getBaseCritDamage(final int level) {
        return 0.5;
    }
    
    public final double[][] getGrowthTable() {
        // Returns the shared static array itself, so writing into it changes the rates for every
        // NahidaRole.
        return NahidaRole.rateTable;
    }
    
    static {
        tintColors = new int[] { -586070764, -1156496108, -1726921452, 1712407828, 856769812, 286344468, 1131796 };
        // Until a NahidaRole is constructed, both counts stay at 1.
        NahidaRole.columnCount = 1;
        NahidaRole.rowCount = 1;
        // Row 0 is indexed by attackTalent - 1 (ten entries) and row 1 by skillTalent - 1 (thirteen
        // entries).
        NahidaRole.rateTable = new double[][] { { 0.459, 0.487, 0.534, 0.568, 0.596, 0.648, 0.688, 0.725, 0.795, 0.826 }, { 1.3, 1.5, 1.64, 1.75, 1.95, 2.05, 2.24, 2.38, 2.56, 2.63, 2.7, 2.75, 2.86 } };
    }
}
