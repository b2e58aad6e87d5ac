package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Battle unit whose attack aims an effect at the nearest visible enemy and whose skill hits every
 * visible enemy near the unit in one call. Its item action only raises GameView flags.
 */
public final class NahidaRole extends BattleUnit {
    public static final int[] skillIds;
    public static Image baseImage;
    public static Image spriteImage;
    public static Image effectImage;
    public static Image iconImage8;
    private int cooldown;
    private int frameIndex;
    private boolean firstFrame;
    private final int[][] frameTable5;
    public static int columnCount;
    public static int rowCount;
    private int currentGroup;
    
    // maps an animation frame to the facing direction it belongs to
    private static int groupOf(final int frame) {
        int group = 0;
        // Unlisted frames fall through to group 0. Frames 6–8 and 13 give group 3, and 9–11 and 15
        // give group 2, matching the rows of frameTable5.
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

    private final int[] costTable;
    private final int[] damageTable;
    private final int[] powerTable;
    private static double[][] rateTable;
    
    public NahidaRole() {
        super(NahidaRole.baseImage, 2, 6, "\u7eb3\u897f\u59b2", NahidaRole.effectImage, NahidaRole.iconImage8);
        // A cooldown of 3 means one animation step lasts four calls.
        this.cooldown = 3;
        this.firstFrame = true;
        // Rows 0–3 are the unit's frames for each group, and row 4 holds the effect's frames.
        // currentGroup must therefore stay within 0 to 3.
        this.frameTable5 = new int[][] { { 0, 1, 12 }, { 3, 5, 14 }, { 9, 10, 15 }, { 6, 7, 13 }, { 0, 1, 2 } };
        this.currentGroup = 0;
        this.costTable = new int[] { 60, 120, 240, 300, 400, 500, 600, 769 };
        this.damageTable = new int[] { 807, 2200, 4890, 5680, 6250, 7830, 9000, 10360 };
        this.powerTable = new int[] { 58, 150, 324, 456, 527, 648, 730, 841 };
        super.effectSprite = new Sprite(NahidaRole.spriteImage, 50, 60);
        super.effectSprite.setVisible(false);
        super.kind = 401;
        super.level = 90;
        this.setMaxHp(15500);
        this.setHp(this.getMaxHp());
        this.setAttack(1470);
        this.setDefense(600);
        this.setMoveSpeed(5.0);
        this.setProcChance(0.67);
        this.setBonusRatio(1.45);
        // Both counts are ceiling divisions of viewWidth. A 240-pixel width gives 240/128 = 1,
        // plus 1 for the remainder, so 2 columns. It gives 240/64 = 3, plus 1, so 4 rows. Each new
        // instance overwrites these statics.
        NahidaRole.columnCount = GameView.viewWidth / 128;
        if (GameView.viewWidth % 128 != 0) {
            ++NahidaRole.columnCount;
        }
        NahidaRole.rowCount = GameView.viewWidth / 64;
        if (GameView.viewWidth % 64 != 0) {
            ++NahidaRole.rowCount;
        }
    }
    
    public final void update() {
        super.effectSprite.setVisible(true);
        if (this.firstFrame) {
            // aim at the nearest visible enemy, or ahead when there is none
            if (TileMap.sprites != null) {
                final int x = this.getX();
                final int y = this.getY();
                int targetX = 0;
                int targetY = 0;
                // -1 means no visible enemy has been found yet. The strict < keeps the first of
                // two equally near enemies.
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
                // With no visible enemy this places the effect at 0, 0 and derives a direction
                // from that point; the fallback below then replaces both.
                super.effectSprite.setPosition(targetX, targetY);
                // The result indexes frameTable5, so it must be 0 to 3.
                this.currentGroup = CollisionHelper.dominantDirection(x, y, targetX, targetY);
                if (squaredDistance == -1) {
                    this.currentGroup = groupOf(this.getFrame());
                    // The fallback offsets put the effect in front of the unit for its current
                    // facing.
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
        if (this.cooldown-- == 0) {
            this.cooldown = 3;
            if (this.frameIndex < this.frameTable5[this.currentGroup].length - 1) {
                ++this.frameIndex;
            }
            else {
                // On the last step the state is reset, but the call carries on, so the body and
                // the effect are set to frame 0 below.
                this.frameIndex = 0;
                this.firstFrame = true;
                this.setDirectionFrame(this.currentGroup);
                this.markAllDirty();
                super.effectSprite.setVisible(false);
                GameView.attackKeyDown = false;
            }
        }
        super.effectSprite.setFrame(this.frameTable5[4][this.frameIndex]);
        this.setFrame(this.frameTable5[this.currentGroup][this.frameIndex]);
        // statusFlag must be 1 to 10 for the first row of rateTable.
        this.hitTargets(super.effectSprite, 1301587, NahidaRole.rateTable[0][super.statusFlag - 1], 1);
    }
    
    public final void onEnter() {
        // Releasing the key first makes the skill fire once per press. All of its hits are applied
        // within this single call.
        GameView.skillKeyDown = false;
        if (TileMap.sprites != null) {
            for (int i = 0; i < TileMap.sprites.length; ++i) {
                final int x = TileMap.sprites[i].getX();
                final int y = TileMap.sprites[i].getY();
                // The box reaches half the view width and half the view height from the unit in
                // each direction.
                if (Math.abs(x - this.getX()) <= GameView.viewWidth / 2 && Math.abs(y - this.getY()) <= GameView.viewHeight / 2 && TileMap.sprites[i].isVisible()) {
                    final Enemy enemy = TileMap.sprites[i];
                    final Enemy enemy2 = enemy;
                    enemy.marked = true;
                    enemy2.marked = true;
                    // Damage is truncated to an int: a roll of 1000 with ailmentFlag 1 gives 1000
                    // × 1.3 = 1300. ailmentFlag must be 1 to 13.
                    final double damage = this.rollAttack() * NahidaRole.rateTable[1][super.ailmentFlag - 1];
                    super.damageAmount = (int)damage;
                    // An enemy in turn state 0 simply moves to state 1. Otherwise the transition
                    // result decides the extra effect, and any nonzero result is shown as a hint.
                    if (enemy.getElement() == 0) {
                        enemy.setElement(1);
                    }
                    else {
                        final int transitionDirection = ResourceLoader.getTransitionDirection(enemy.getElement(), 1);
                        if (transitionDirection != 0) {
                            GameView.statusCode = transitionDirection;
                            GameView.hintFrame = true;
                        }
                        switch (transitionDirection) {
                            // On 7, an enemy that is already paused sets statusCode to -70
                            // instead; otherwise it becomes paused. Either way it goes back to
                            // state 1.
                            case 7: {
                                super.damageAmount = (int)damage;
                                if (enemy.paused) {
                                    enemy.setElement(1);
                                    GameView.statusCode = -70;
                                    break;
                                }
                                enemy.paused = true;
                                enemy.setElement(1);
                                break;
                            }
                            case 8: {
                                BattleUnit.spawnObstacle(enemy.getX(), enemy.getY());
                                break;
                            }
                        }
                    }
                    // The damage number is queued before HP drops. Every enemy hit schedules its
                    // own ClearFlagsTask 1.2 seconds later.
                    GameState.effects.addElement(new DamageNumberEffect(enemy, super.damageAmount, 1301587));
                    super.scheduler.schedule(new ClearFlagsTask(), 1200L);
                    enemy.setHp(enemy.getHp() - super.damageAmount);
                    enemy.onHit(BattleUnit.flipDirection(GameView.lastDirection));
                    // Zero HP counts as dead.
                    if (enemy.getHp() <= 0) {
                        enemy.die();
                    }
                }
            }
            return;
        }
    }
    
    public final void onLeave() {
        GameView.flashActive = true;
        GameView.itemKeyDown = false;
    }
    
    public final Image getAnimationImage() {
        return NahidaRole.baseImage;
    }
    
    /**
     * The tables hold eight entries each. HP comes from damageTable, defense from costTable and
     * attack from powerTable.
     */
    protected final int getBaseHp(final int n) {
        return this.damageTable[BattleUnit.levelToIndex(n)];
    }
    
    protected final int getBaseDefense(final int n) {
        return this.costTable[BattleUnit.levelToIndex(n)];
    }
    
    protected final int getBaseAttack(final int n) {
        return this.powerTable[BattleUnit.levelToIndex(n)];
    }
    
    protected final double getCritMultiplier(final int n) {
        return 0.0;
    }
    
    protected final double getBaseRate(final int n) {
        return 0.05;
    }
    
    protected final double getBonusRatioBase(final int n) {
        return 0.5;
    }
    
    public final double[][] getGrowthTable() {
        return NahidaRole.rateTable;
    }
    
    static {
        skillIds = new int[] { -586070764, -1156496108, -1726921452, 1712407828, 856769812, 286344468, 1131796 };
        // These defaults hold until the first instance recomputes them from the view width.
        NahidaRole.columnCount = 1;
        NahidaRole.rowCount = 1;
        // Row 0 is indexed by statusFlag - 1 (ten entries) and row 1 by ailmentFlag - 1 (thirteen
        // entries).
        NahidaRole.rateTable = new double[][] { { 0.459, 0.487, 0.534, 0.568, 0.596, 0.648, 0.688, 0.725, 0.795, 0.826 }, { 1.3, 1.5, 1.64, 1.75, 1.95, 2.05, 2.24, 2.38, 2.56, 2.63, 2.7, 2.75, 2.86 } };
    }
}
