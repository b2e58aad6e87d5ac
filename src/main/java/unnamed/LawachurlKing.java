/*
 * Runs a boss actor whose whole per-frame behaviour lives in drawContent, which moves it and also
 * draws and resolves its attacks against a target point px, py. Beyond 256 px nothing happens.
 * Between 96 and 256 px it steps toward the target on both axes. Within 96 px a small state
 * machine idles, then plays either a single strike drawn under the body or a four-armed cross that
 * spreads outward, and both test player collision and lower the player's hp. Health and base
 * damage come from static tables indexed by ResourceLoader.worldLevel, and release clears the
 * three shared static images.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LawachurlKing extends AbstractActor {
    /**
     * Shared by every instance: each constructor overwrites it with the result of makeTransparent,
     * getImage returns it and release sets it to null.
     */
    private static Image image;
    /**
     * Must be assigned before construction, since the constructor hands it to the superclass with
     * a 72x99 frame size; release sets it to null.
     */
    public static Image spriteSheet;
    /**
     * Strip of 90x55 cells, where an offset n selects the cell starting at x = 90*n; both attack
     * modes clip to one cell of it, so it must be loaded before the boss gets within 96 px of the
     * target.
     */
    public static Image projectileImage;
    private int frameIndex;
    /**
     * Counts down with a post-decrement from 2, so an attack frame advances on every third call:
     * 2, 1, then 0 triggers and resets it to 2.
     */
    private int frameDelay;
    /**
     * 0 is idle, 1 to 3 play the single strike and 4 to 6 play the spreading cross; each attack
     * returns to 0 when its sequence ends.
     */
    private int mode;
    /**
     * Starts at 50 and is compared before it is decremented, so idling lasts 51 close-range calls
     * before a new mode is drawn.
     */
    private int modeTimer;
    private int[] frameSequence;
    /**
     * Cell offset for each frameIndex during the strike, read at the same index as frameSequence,
     * so it needs at least as many entries.
     */
    private int[] horizontalOffsets;
    /**
     * Twelve cell offsets for the cross; frameIndex runs 0 to 11 over them and frameIndex/4 gives
     * phases 0, 1 and 2.
     */
    private int[] alternateOffsets;
    private static int[] hpTable;
    private static int[] damageValues;
    /**
     * How many 55 px or 90 px cells the cross arms are pushed away from the body.
     */
    private int phase;

    public LawachurlKing() {
        // The 72x99 frame size fixes the attack geometry: strike and cross cells start at x-9 and
        // y+99, just under the body, and the right arm starts at x+72.
        super(spriteSheet, 72, 99);
        this.frameDelay = 2;
        this.mode = 0;
        this.modeTimer = 50;
        this.frameSequence = new int[]{0, 1, 2, 0};
        this.horizontalOffsets = new int[]{1, 0, 1, 1};
        this.alternateOffsets = new int[]{1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1};
        this.image = this.makeTransparent();
        // Health and max health are indexed by ResourceLoader.worldLevel, so that worldLevel must stay within
        // 0..8, the length of the table.
        this.hp = hpTable[ResourceLoader.worldLevel];
        this.maxHp = hpTable[ResourceLoader.worldLevel];
        this.kind = 1;
        // Passed to moveStep for each axis step while approaching.
        this.moveSpeed = 6;
        this.name = "丘丘岩盔王";
        this.scoreValue = 1145;
    }

    @Override
    public final void drawContent(Graphics graphics, int px, int py) {
        // Hidden, dead or invisible bosses neither move nor attack.
        if (!this.hidden && !this.dead && this.isVisible()) {
            final int x = this.getX();
            final int y = this.getY();
            int distanceSquared;
            // Only react to a target closer than 256 px
            if ((distanceSquared = CollisionHelper.distanceSquared(this.getX(), this.getY(), px, py)) < 65536) {
                // Farther than 96 px: approach the target
                if (distanceSquared >= 9216) {
                    // Picks at random whether the horizontal or vertical step comes first; either
                    // way it takes one step on each axis, direction 2 or 3 from the x comparison
                    // and 0 or 1 from the y comparison. Example: at distanceSquared 10000 (100 px)
                    // it approaches, at 9000 it attacks.
                    switch (GameState.random.nextInt(2)) {
                        case 0: {
                            if (x < px) {
                                this.moveStep(2, this.moveSpeed);
                            }
                            else {
                                this.moveStep(3, this.moveSpeed);
                            }
                            if (y < py) {
                                this.moveStep(0, this.moveSpeed);
                                return;
                            }
                            this.moveStep(1, this.moveSpeed);
                            return;
                        }
                        case 1: {
                            if (y < py) {
                                this.moveStep(0, this.moveSpeed);
                            }
                            else {
                                this.moveStep(1, this.moveSpeed);
                            }
                            if (x < px) {
                                this.moveStep(2, this.moveSpeed);
                                return;
                            }
                            this.moveStep(3, this.moveSpeed);
                            return;
                        }
                    }
                }
                else if (distanceSquared < 9216) {
                    // Runs only inside 96 px; mode 0 draws nothing here, while attack modes draw
                    // their cells on every call even when no frame advances.
                    switch (this.mode) {
                        case 0: {
                            // Idle until the timer runs out, then pick the next attack
                            if (this.modeTimer-- == 0) {
                                // nextInt(7) yields 0 to 6, so a 0 means another idle stretch of
                                // 51 calls, and the strike (1 to 3) and the cross (4 to 6) have
                                // equal odds.
                                this.mode = GameState.random.nextInt(7);
                                this.modeTimer = 50;
                                return;
                            }
                            break;
                        }
                        case 1:
                        case 2:
                        case 3: {
                            if (this.frameDelay-- == 0) {
                                this.frameDelay = 2;
                                // Advances through frames 0 to 3 of the strike; once frameIndex is
                                // 3, the next tick resets to idle with frameIndex 0.
                                if (this.frameIndex < this.frameSequence.length - 1) {
                                    // This branch is entered only with frameIndex below 3, so the
                                    // hit test runs at frameIndex 2, once per strike, against the
                                    // cell at 90*horizontalOffsets[2] = 90 placed at (x-9, y+99);
                                    // it is skipped while GameView.showGhost is set.
                                    if ((this.frameIndex == 2 || this.frameIndex == 3) && !GameView.showGhost && GameView.player.collidesWith(Image.createImage(LawachurlKing.projectileImage, 90 * this.horizontalOffsets[this.frameIndex], 0, 90, 55, TRANS_NONE), this.getX() - 9, this.getY() + 99, true)) {
                                        // Strike damage adds 1222 to the level's base damage and
                                        // subtracts the player's defense: at worldLevel 0 with
                                        // defense 200 the player loses 999 + 1222 - 200 = 2021 hp.
                                        GameScreenManager.gameCanvas.getPlayer().setHp(GameScreenManager.gameCanvas.getPlayer().getHp() - (LawachurlKing.damageValues[ResourceLoader.worldLevel] + 1222 - GameView.player.getDefense()));
                                    }
                                    ++this.frameIndex;
                                }
                                else {
                                    this.mode = 0;
                                    this.frameIndex = 0;
                                }
                            }
                            super.setFrame(this.frameSequence[this.frameIndex]);
                            // Clips to one 90x55 screen rectangle and shifts the strip left by 90
                            // times the offset so only the chosen cell shows, then restores the
                            // full view clip; subtracting cameraX and cameraY turns world into
                            // screen coordinates.
                            graphics.setClip(this.getX() - 9 - GameView.cameraX, this.getY() + 99 - GameView.cameraY, 90, 55);
                            graphics.drawImage(LawachurlKing.projectileImage, this.getX() - 9 - GameView.cameraX - 90 * this.horizontalOffsets[this.frameIndex], this.getY() + 99 - GameView.cameraY, 0);
                            graphics.setClip(0, 0, GameView.viewWidth, GameView.viewHeight);
                            return;
                        }
                        case 4:
                        case 5:
                        case 6: {
                            // Phase is taken before frameIndex advances, so on the tick that moves
                            // frameIndex from 3 to 4 the hit test still uses phase 0 while the
                            // cell already comes from alternateOffsets[4]; frames 0-3 give phase
                            // 0, 4-7 phase 1, 8-11 phase 2.
                            this.phase = this.frameIndex / 4;
                            if (this.frameDelay-- == 0) {
                                this.frameDelay = 2;
                                // Eleven advances, one every third call, take frameIndex from 0 to
                                // 11; the tick after that returns to idle.
                                if (this.frameIndex < this.alternateOffsets.length - 1) {
                                    ++this.frameIndex;
                                    if (!GameView.showGhost) {
                                        // Tests below, left, above and right, each moved outward
                                        // by one cell per phase, with the one 90x55 cell that is
                                        // drawn; any single hit applies the damage only once.
                                        final Image cell = Image.createImage(LawachurlKing.projectileImage, 90 * this.alternateOffsets[this.frameIndex], 0, 90, 55, TRANS_NONE);
                                        if (GameView.player.collidesWith(cell, x - 9, y + 99 + this.phase * 55, true) || GameView.player.collidesWith(cell, x - 9 - this.phase * 90, y + 99, true) || GameView.player.collidesWith(cell, x - 9, y - 55 - this.phase * 55, true) || GameView.player.collidesWith(cell, x + 72 + this.phase * 90, y + 99, true)) {
                                            // Cross damage is the bare table value with no defense
                                            // term, e.g. 1511 at worldLevel 2.
                                            GameScreenManager.gameCanvas.getPlayer().setHp(GameScreenManager.gameCanvas.getPlayer().getHp() - LawachurlKing.damageValues[ResourceLoader.worldLevel]);
                                        }
                                    }
                                }
                                else {
                                    this.frameIndex = 0;
                                    this.mode = 0;
                                }
                            }
                            // Draws the four arms in the order below, left, right, above, each a
                            // clipped 90x55 cell; at phase 2 they sit at y+99+110, x-9-180,
                            // x+72+180 and y-55-110 in world space.
                            graphics.setClip(x - 9 - GameView.cameraX, y + 99 - GameView.cameraY + this.phase * 55, 90, 55);
                            graphics.drawImage(LawachurlKing.projectileImage, x - 9 - GameView.cameraX - 90 * this.alternateOffsets[this.frameIndex], y + 99 - GameView.cameraY + this.phase * 55, 0);
                            graphics.setClip(x - 9 - GameView.cameraX - this.phase * 90, y + 99 - GameView.cameraY, 90, 55);
                            graphics.drawImage(LawachurlKing.projectileImage, x - 9 - GameView.cameraX - this.phase * 90 - 90 * this.alternateOffsets[this.frameIndex], y + 99 - GameView.cameraY, 0);
                            graphics.setClip(x + 72 + this.phase * 90 - GameView.cameraX, y + 99 - GameView.cameraY, 90, 55);
                            graphics.drawImage(LawachurlKing.projectileImage, x + 72 + this.phase * 90 - GameView.cameraX - 90 * this.alternateOffsets[this.frameIndex], y + 99 - GameView.cameraY, 0);
                            graphics.setClip(x - 9 - GameView.cameraX, y - this.phase * 55 - GameView.cameraY - 55, 90, 55);
                            graphics.drawImage(LawachurlKing.projectileImage, x - 9 - GameView.cameraX - 90 * this.alternateOffsets[this.frameIndex], y - this.phase * 55 - GameView.cameraY - 55, 0);
                            // Restores the full view clip so later drawing is not limited to the
                            // last arm.
                            graphics.setClip(0, 0, GameView.viewWidth, GameView.viewHeight);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing; every attack is driven from drawContent.
     */
    @Override
    public final void attack() {
    }

    @Override
    public final void release() {
        // Clears the static images shared by all instances, so a later construction needs
        // spriteSheet and projectileImage assigned again first.
        super.release();
        LawachurlKing.spriteSheet = null;
        LawachurlKing.image = null;
        LawachurlKing.projectileImage = null;
    }

    @Override
    public final Image getImage() {
        return LawachurlKing.image;
    }

    static {
        // Both tables are indexed by ResourceLoader.worldLevel and must keep the same length.
        hpTable = new int[]{40000, 64800, 114514, 324800, 444444, 555555, 666666, 777777, 1919810};
        // Example: worldLevel 2 gives 114514 hp and a base damage of 1511.
        damageValues = new int[]{999, 1111, 1511, 2300, 3333, 4444, 5555, 6060, 6666};
    }
}
