/*
 * A ranged enemy whose render call also drives its behaviour. Near the given point it rolls one of
 * four random actions each call; farther away it only counts its cooldown toward a shot. A shot
 * fixes the target point and plays two 40-pixel frames from a strip image for nine calls each.
 * When the second frame ends, it applies damage scaled by worldLevel. Its images are static and
 * shared by every Shooter, so release clears them for all instances.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Shooter extends Enemy {
    
    public static Image baseImage, beamImage;
    private static Image cachedImage;
    /**
     * Indexed by ResourceLoader.worldLevel, so worldLevel must stay within 0..8.
     */
    private static final int[] healthTable = {2000, 3000, 5000, 7000, 9000, 10000, 20000, 50000, 114514};
    /**
     * Damage for a beam hit at each worldLevel, over the same nine-entry range as healthTable.
     */
    private static final int[] damageTable = {200, 400, 500, 600, 700, 800, 900, 1000, 1200};
    /**
     * Calls left before a shot may start. The test is a post-decrement against zero, so 30 means
     * the 31st qualifying check fires, and each shot resets the count to 50.
     */
    private int cooldown = 30;
    /**
     * Post-decrementing from 8 and testing against zero means the beam frame changes on every
     * ninth render call while shooting.
     */
    private int frameCounter = 8;
    /**
     * Beam frame index into beamImage, 0 then 1, so the strip offset is beamStep * 40.
     */
    private int beamStep;
    /**
     * Player position captured when the shot starts; the beam is drawn and tested there, so it
     * does not follow later movement.
     */
    private int targetX;
    private int targetY;
    private boolean shooting;

    public Shooter() {
        super(baseImage, 60, 60);
        hp = healthTable[ResourceLoader.worldLevel];
        maxHp = healthTable[ResourceLoader.worldLevel];
        moveSpeed = 4;
        // Built by the first Shooter and returned by getImage for every instance until release
        // clears it.
        if (null == cachedImage) cachedImage = makeTransparent();
        this.scoreValue = 50;
    }

    public final void attack() {
        // Contact damage: an overlap test with the pixel check off costs the player 500 hp on
        // every call, with no cooldown.
        if (this.collidesWith(GameScreenManager.gameCanvas.getPlayer(), false)) {
            GameScreenManager.gameCanvas.getPlayer().setHp(GameScreenManager.gameCanvas.getPlayer().getHp() - 500);
        }
    }

    public final void render(Graphics g, int x, int y) {
        if (shooting) {
            // The first expiry moves from frame 0 to frame 1, and the second ends the shot.
            if (frameCounter-- == 0) {
                frameCounter = 8;
                if (beamStep <= 0) {
                    beamStep++;
                } else {
                    // The hit test uses only the drawn 40x40 frame of the beam strip, and is skipped
                    // while GameView.showGhost is set.
                    if (!GameView.showGhost && GameView.player.collidesWith(Image.createImage(beamImage, beamStep * 40, 0, 40, 40, Sprite.TRANS_NONE), targetX + 10, targetY + 20, true)) {
                        GameScreenManager.gameCanvas.getPlayer().setHp(GameScreenManager.gameCanvas.getPlayer().getHp() - damageTable[ResourceLoader.worldLevel]);
                    }
                    beamStep = 0;
                    shooting = false;
                }
            }
            // Clips to a 40x40 screen window at the target plus (10, 20) and shifts the strip left
            // by beamStep * 40, so only the current frame shows; the full-view clip is restored
            // afterwards.
            g.setClip(targetX + 10 - GameView.cameraX, targetY + 20 - GameView.cameraY, 40, 40);
            g.drawImage(beamImage, targetX + 10 - beamStep * 40 - GameView.cameraX, targetY + 20 - GameView.cameraY, 0);
            g.setClip(0, 0, GameView.viewWidth, GameView.viewHeight);
            return;
        }
        // Only when distanceSquared is below 10000 and the enemy is visible, not stunned and not
        // knocked back does it roll one of four equally likely actions.
        if (CollisionHelper.distanceSquared(this.getX(), this.getY(), x, y) < 10000 && this.isVisible() && !stunned && !getKnockedBack()) {
            int enemyX = this.getX();
            int enemyY = this.getY();
            switch (GameState.random.nextInt(4)) {
                case 0:
                    // Takes one step on each axis toward (x, y): direction 3 or 2 from the x
                    // comparison, then 1 or 0 from the y comparison.
                    if (enemyX < x)
                        moveStep(3, this.moveSpeed);
                    else {
                        moveStep(2, this.moveSpeed);
                    }
                    if (enemyY < y) {
                        moveStep(1, this.moveSpeed);
                        return;
                    }
                    moveStep(0, this.moveSpeed);
                    return;
                case 1:
                    return;
                case 2:
                    // Up close the cooldown drops only on this branch, so a shot takes about four
                    // times as many calls as from farther away.
                    if (!shooting && this.isVisible() && !stunned && !getKnockedBack()) {
                        if (cooldown-- == 0) {
                            targetX = x;
                            targetY = y;
                            shooting = true;
                            cooldown = 50;
                            return;
                        }
                    }
                    return;
                case 3:
                    int spriteCount = TileMap.sprites.length;
                    // Heals every visible sprite in TileMap.sprites only when there is more than
                    // one. For example, maxHp 2000 gives 600, so hp 1700 becomes 2000 and hp 1000
                    // becomes 1600.
                    if (spriteCount > 1) {
                        for (int i = 0; i < spriteCount; i++) {
                            if (TileMap.sprites[i].isVisible()) {
                                // restores 30% of max hp, capped at max hp
                                double recover = TileMap.sprites[i].maxHp * 0.3;
                                int recoverHp = (int) recover;
                                if (TileMap.sprites[i].hp + recoverHp > TileMap.sprites[i].maxHp)
                                    TileMap.sprites[i].hp = TileMap.sprites[i].maxHp;
                                else {
                                    TileMap.sprites[i].hp += (int) recover;
                                }
                            }
                        }
                    }
                    return;
            }
            return;
        }
        // Out of range, the cooldown counts down on every call.
        if (!shooting && this.isVisible() && !stunned && !getKnockedBack()) {
            if (cooldown-- == 0) {
                targetX = x;
                targetY = y;
                shooting = true;
                cooldown = 50;
            }
        }
    }

    public final void release() {
        super.release();
        // Clears the static images shared by every Shooter; the next constructor rebuilds
        // cachedImage through makeTransparent.
        image = null;
        baseImage = null;
        cachedImage = null;
        beamImage = null;
    }

    public final Image getImage() {
        return cachedImage;
    }
}
