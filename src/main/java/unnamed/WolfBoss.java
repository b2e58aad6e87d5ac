package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * WolfBoss — The wolf boss of the north wind.
 */
public final class WolfBoss extends AbstractActor {

    /**
     * Sprite transforms for the three right-strike steps: TRANS_ROT90, TRANS_NONE, TRANS_ROT270.
     */
    private static final int[] strikeTransforms = new int[]{TRANS_ROT90, TRANS_NONE, TRANS_ROT270};
    /**
     * frameDelay is shared by both strikes and the dash, so a new state starts from whatever count
     * the last one left.
     */
    private int waitTimer;
    private int state;
    private int frameDelay;
    private int frameIndex;
    private int moveSteps;
    private int moveIndex;
    private int moveStepY;
    private boolean idle;
    public static Image hitImage;
    public static Image stripImage;
    public static Image baseImage;
    private static Image shadowImage;
    /**
     * Both tables are indexed by ResourceLoader.worldLevel, which must be 0 to 8.
     */
    private static int[] hpTable = new int[]
            {20000, 80000, 140000, 220000, 400000, 500000, 600000, 700000, 800000};
    private static int[] damageTable = new int[]
            {900, 1100, 1300, 1600, 2000, 2300, 2500, 2800, 3000};

    /** Build a new wolf enemy with 160x100 frames. */
    public WolfBoss() {
        super(baseImage, 160, 100);
        // The first idle wait is 71 calls. Later waits are 51.
        this.waitTimer = 70;
        this.state = 0;
        this.frameDelay = 1;
        this.frameIndex = 0;
        this.idle = true;
        // hp and maxHp both start at the level's value, for example 80000 at worldLevel 1.
        this.hp = hpTable[ResourceLoader.worldLevel];
        this.maxHp = hpTable[ResourceLoader.worldLevel];
        this.moveSpeed = 2;
        this.kind = 1;
        this.name = "北风的王狼";
        // Shared by all wolves and built from the first instance's image, so baseImage must be
        // loaded first. release() clears it so it is rebuilt.
        if (shadowImage == null) {
            shadowImage = makeTransparent();
        }
        this.scoreValue = 114;
    }

    /**
     * Render the wolf's attacks and run its AI.
     *
     * <p>States:
     * <ul>
     *   <li>state 0: waits {@code waitTimer} ticks then picks a random state</li>
     *   <li>state 1: close range, strike on the left side; at mid range, dash</li>
     *   <li>state 2: close range, strike on the right side; at mid range, dash</li>
     * </ul>
     * </p>
     */
    public final void drawContent(Graphics g, int px, int py) {
        // While hidden, stunned or knocked back, nothing runs and all counters stay where they
        // are.
        if (isVisible() && !stunned && !getKnockedBack()) {
            int wx = getX();
            int wy = getY();
            // 36864 = 192 squared and 230400 = 480 squared. Beyond 480 px the wolf does nothing
            // and keeps its state.
            int dist = CollisionHelper.distanceSquared(wx, wy, px, py);
            // ---- close range: attack states ----
            if (dist <= 36864) {
                switch (state) {
                    case 0:
                        // Idle countdown until next attack rolls
                        if (waitTimer-- == 0) {
                            waitTimer = 50;
                            // May pick 0 again, which starts another 51-call wait.
                            state = GameState.random.nextInt(3);
                        }
                        break;
                    case 1:
                        // ---------- Left strike: 5 steps, revealed 20 px further each step ----------
                        if (frameDelay-- == 0) {
                            // Reset to 4, so a step advances on every 5th call.
                            frameDelay = 4;
                            // frameIndex runs 0 to 4. The call after it reaches 4 ends the strike
                            // and makes the hit check.
                            if (frameIndex < 4) {
                                frameIndex++;
                            } else {
                                frameIndex = 0;
                                state = 0;
                                // Hit check at the end of the strike
                                if (!GameView.showGhost && GameView.player.collidesWith(hitImage, wx - 30, wy, true)) {
                                    GameScreenManager.gameCanvas.getPlayer()
                                            .setHp(GameScreenManager.gameCanvas.getPlayer().getHp()
                                            - damageTable[ResourceLoader.worldLevel]);
                                }
                            }
                        }
                        // The clip is in screen coordinates. A height of 20 * frameIndex reveals 0
                        // to 80 px of the 30-px-wide strike.
                        g.setClip(wx - 30 - GameView.cameraX, wy - GameView.cameraY, 30, 20 * frameIndex);
                        g.drawImage(hitImage, wx - 30 - GameView.cameraX, wy - GameView.cameraY, 0);
                        // Restores the full view clip so later drawing in this frame is not cut to
                        // the strike.
                        g.setClip(0, 0, GameView.viewWidth, GameView.viewHeight);
                        break;
                    case 2:
                        // ---------- Right strike: 3 steps, 4 ticks each ----------
                        if (frameDelay-- == 0) {
                            frameDelay = 4;
                            // frameIndex is 0 whenever state 0 picks a strike, so here it stays
                            // within 0 to 2, the indexes of strikeTransforms.
                            if (frameIndex < 2) {
                                frameIndex++;
                            } else {
                                frameIndex = 0;
                                state = 0;
                                if (!GameView.showGhost && GameView.player.collidesWith(hitImage, wx + 82, wy + 1, true)) {
                                    GameScreenManager.gameCanvas.getPlayer()
                                            .setHp(GameScreenManager.gameCanvas.getPlayer().getHp()
                                            - damageTable[ResourceLoader.worldLevel]);
                                }
                            }
                        }
                        // Drawn 82 px to the right, transformed per step
                        g.drawRegion(stripImage, 0, 0, stripImage.getWidth(),
                                hitImage.getHeight() / 2, strikeTransforms[frameIndex],
                                wx + 82 - GameView.cameraX, wy + 1 - GameView.cameraY, Graphics.BOTTOM | Graphics.LEFT);
                        break;
                }
                // Close range never reaches the dash, even while state is 1 or 2.
                return;
            }
            // ---- mid-range: idle countdown or dash ----
            if (dist > 36864 && dist < 230400) {
                // Both bounds are strict. At 192 px the strike branch above runs, and at exactly
                // 480 px nothing runs.
                switch (state) {
                    case 0:
                        if (waitTimer-- == 0) {
                            waitTimer = 50;
                            state = GameState.random.nextInt(3);
                        }
                        break;
                    case 1:
                        // state is not reset after a dash, so the wolf keeps dashing while it
                        // stays in mid range.
                        chaseTarget(px, py);
                        return;
                    case 2:
                        chaseTarget(px, py);
                        break;
                }
            }
        }
    }

    /**
     * Dash toward (px, py) in 8-px horizontal steps, one step every 3 ticks.
     * Deals a third of the attack damage when touching the player.
     */
    private final void chaseTarget(int px, int py) {
        if (idle) {
            // Fixed at dash start. A horizontal gap of 200 px gives 25 steps, and a vertical gap
            // of 100 px then gives 4 px per step.
            moveSteps = Math.abs(px - getX()) / 8;
            // Avoids dividing by zero. With a horizontal gap under 8 px, moveSteps is 0 and the
            // dash ends on its first step without moving.
            moveStepY = moveSteps == 0 ? 0 : Math.abs(py - getY()) / moveSteps;
            idle = false;
        }
        if (frameDelay-- == 0) {
            // Reset to 2, so a step runs on every 3rd call.
            frameDelay = 2;
            // The end check uses a step slot of its own. A new dash is measured on the next call.
            if (moveIndex >= moveSteps) {
                moveSteps = 0;
                moveIndex = 0;
                moveStepY = 0;
                idle = true;
                return;
            }
            moveIndex++;
            // 8 px horizontally, moveStepY vertically
            if (px < getX()) {
                if (py < getY()) {
                    move(-8, -moveStepY);
                } else {
                    // When the rows already match, no vertical move is made.
                    move(-8, py > getY() ? moveStepY : 0);
                }
            } else {
                if (py < getY()) {
                    move(8, -moveStepY);
                } else {
                    move(8, py > getY() ? moveStepY : 0);
                }
            }
            // Applies on every step while touching. In mode 0 that is 900 / 3 = 300 per step.
            if (!GameView.showGhost && collidesWith(GameView.player, true)) {
                GameScreenManager.gameCanvas.getPlayer()
                        .setHp(GameScreenManager.gameCanvas.getPlayer().getHp()
                        - damageTable[ResourceLoader.worldLevel] / 3);
            }
        }
    }

    /** Does nothing; the wolf's attacks run in {@link #drawContent}. */
    public final void attack() {
    }

    /** Release the static images and the base image reference. */
    public final void release() {
        super.release();
        // After release, a new WolfBoss needs baseImage loaded again, and the strikes need
        // hitImage and stripImage.
        baseImage = null;
        hitImage = null;
        stripImage = null;
        shadowImage = null;
    }

    /** Return the cached tinted wolf image. */
    public final Image getImage() {
        // Shared by every wolf. It is null after release until the next wolf is built.
        return shadowImage;
    }

    /**
     * Adds 0–4 to each of the saved items at index 17 to 19, adds 1–10000 to
     * {@code ResourceLoader.mora} and queues a banner listing the gains.
     */
    public final void onKilled() {
        // Three item lines, then the mora line.
        String[] lines = new String[4];
        for (int i = 0; i < 3; i++) {
            // Zero is possible and is still listed, as "*0".
            int bonus = GameState.random.nextInt(5);
            // hitItems must hold SaveItem entries at indexes 17 to 19.
            SaveItem savedItem = (SaveItem) GameState.items.elementAt(i + 17);
            savedItem.quantity += bonus;
            lines[i] = savedItem.name + "*" + bonus;
        }
        // Gives 1 to 10000.
        int exp = GameState.random.nextInt(10000) + 1;
        ResourceLoader.mora += exp;
        lines[3] = "摩拉*" + exp;
        GameState.effects.addElement(new MessageBanner(lines));
    }
}
