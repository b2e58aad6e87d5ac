package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Base class for enemies: a sprite that chases the player, collides with the map,
 * can be knocked back, is affected by the terrain state and respawns after dying.
 */
public abstract class Enemy extends Sprite {

    /**
     * Both delayed tasks, KnockBackEndTask and RespawnTask, run on this Timer's single background
     * thread, not on the thread that calls render() or onHit().
     */
    private Timer timer = new Timer();
    public boolean active;
    public boolean marked;
    public boolean dead;
    public boolean paused;
    public boolean hidden;
    public int viewRange;
    public int scoreValue;
    public int stunCounter;
    private int element;
    private int countdown;
    protected int moveSpeed;
    public boolean stunned;
    public boolean rageMode;
    private boolean knockedBack;
    private boolean hittable;
    public boolean respawns;
    private int rageCounter;
    public String name;
    public int chaseRange;
    public int timeLimit;
    public int hpCap;
    protected int hp;
    protected int maxHp;
    public Image image;
    public int kind;
    public boolean effectActive;
    public boolean effectApplied;
    public int effectTimer = 500;
    public int stunTimer = 9999;
    public boolean auraVisible;
    public int auraTimer = 320;
    public int markTimer = 999;
    public boolean markable = true;
    public boolean targeted;

    /** Restore this enemy to full health and make it visible again. */
    public final void revive() {
        setVisible(true);
        // Five more hits are needed again before onHit() knocks the enemy back or rage mode
        // discharges.
        countdown = 5;
        hp = maxHp;
    }

    /** Get the current HP. */
    public final int getHp() {
        return hp;
    }

    /** Set the current HP directly. */
    public final void setHp(int hp) {
        this.hp = hp;
    }

    /** Build a new enemy sprite from the given frame image and frame size. */
    public Enemy(Image image, int frameWidth, int frameHeight) {
        super(image, frameWidth, frameHeight);
        this.active = true;
        this.marked = false;
        this.dead = false;
        this.paused = false;
        this.hidden = false;
        this.viewRange = 320;
        this.stunCounter = 0;
        this.element = 0;
        this.countdown = 5;
        this.stunned = false;
        this.rageMode = false;
        this.knockedBack = false;
        this.hittable = true;
        this.respawns = true;
        this.rageCounter = 4;
        this.chaseRange = 500;
        this.timeLimit = 9999;
        this.hpCap = 999;
        this.image = image;
        this.timer = new Timer();
        // Only the lower half of the frame takes part in collisions
        this.defineCollisionRectangle(0, this.getHeight() / 2, this.getWidth(), this.getHeight() / 2);
        this.kind = 0;
    }

    /** Get the maximum HP. */
    public final int getMaxHp() {
        return maxHp;
    }

    /**
     * Handle this enemy's death. Hides the enemy, updates the global counters
     * and, if it respawns, schedules a revival after one minute.
     */
    public final void die() {
        setVisible(false);
        ResourceLoader.kills++;
        // Each kill adds this enemy's scoreValue to the global counter, e.g. 114 for WolfBoss.
        ResourceLoader.score += scoreValue;
        ResourceLoader.mora = ResourceLoader.mora;
        if (respawns) {
            // Fires 60000 ms after death. Each death schedules its own task on this enemy's timer.
            timer.schedule(new RespawnTask(this), 60000L);
        }
    }

    /**
     * Move a step in one of four directions.
     *
     * <p>Direction encoding: 0 = down, 1 = up, 2 = right, 3 = left.
     * A distance of 0 only sets the animation frame. The step is undone if it runs
     * into the object layer or leaves the 1280x1280 world.</p>
     */
    public void moveStep(int direction, int distance) {
        if (distance != 0) {
            switch (direction) {
                case 0:
                    move(0, distance);
                    break;
                case 1:
                    move(0, -distance);
                    break;
                case 2:
                    move(distance, 0);
                    break;
                case 3:
                    move(-distance, 0);
                    break;
            }
            // Undo the step if it runs into the object layer
            // Pixel-level test, so only opaque pixels of the object layer block the step. The step
            // is undone by the same distance in the opposite direction.
            if (collidesWith(TileMap.objectLayer, true)) {
                moveBack(direction, distance);
            }
            // Runs after any rollback and before the boundary check, so the terrain effect uses
            // the position after the object-layer test.
            applyTerrain();
            // Roll back if we landed outside the world boundary
            if (getX() > 1280 - getWidth() || getX() < 0
                    || getY() < 0 || getY() > 1280 - getHeight()) {
                moveBack(direction, distance);
            }
        } else {
            // distance=0 just changes the animation frame
            setFrameSafe(direction);
        }
    }

    /** Change the animation frame, but ignore -1 (invalid) values. */
    public final void setFrameSafe(int frame) {
        if (frame != -1) {
            setFrame(frame);
        }
    }

    /** Move a step in the opposite direction (rollback from a bad move). */
    private void moveBack(int direction, int distance) {
        // Uses the same encoding as moveStep. Any other direction value does not move the sprite.
        switch (direction) {
            case 0:
                move(0, -distance);
                break;
            case 1:
                move(0, distance);
                break;
            case 2:
                move(-distance, 0);
                break;
            case 3:
                move(distance, 0);
                break;
        }
    }

    /** Attack the player; called when the player is close. */
    public abstract void attack();

    /** Read the hittable flag. */
    public final boolean isHittable() {
        return hittable;
    }

    /** Set the hittable flag. */
    public final void setHittable(boolean hittable) {
        this.hittable = hittable;
    }

    /** Push the enemy back against the given direction and disable its movement for 3.5 seconds. */
    public final void knockBack(int direction) {
        // While this is set, render() does not move the enemy and onHit() does not step it back,
        // until KnockBackEndTask clears it.
        knockedBack = true;
        countdown = 0;
        // The second step back is taken only once, even if the sprite still overlaps the object
        // layer afterwards.
        moveBack(direction, 3);
        if (collidesWith(TileMap.objectLayer, true)) {
            moveBack(direction, 3);
        }
        // The rotated frame marks the knocked-back state. KnockBackEndTask restores TRANS_NONE.
        setTransform(TRANS_ROT270);
        // Every call queues another task. onHit() calls this only while the enemy is not knocked
        // back.
        timer.schedule(new KnockBackEndTask(this), 3500L);
    }

    /**
     * React to a hit from the given direction.
     *
     * <p>Unless already knocked back, steps back against the direction and counts
     * the countdown down. Once it runs out, an enemy in {@code rageMode} takes a
     * fifth of its HP as damage after a few more hits; any other enemy is knocked back.</p>
     */
    public final void onHit(int direction) {
        if (!knockedBack) {
            // Step back against the given direction
            moveBack(direction, 4);
            if (collidesWith(TileMap.objectLayer, true)) {
                moveBack(direction, 4);
            }
            applyTerrain();
            // Starts at 5, so the fifth hit that isn't absorbed by a knock-back brings it to 0.
            countdown--;
        }
        if (countdown <= 0) {
            if (rageMode) {
                // Rage mode: count down extra turns then discharge
                if (rageCounter-- == 0) {
                    rageCounter = 3;
                    // After one discharge, rage mode is off, so the next time the countdown runs
                    // out the enemy is knocked back.
                    rageMode = false;
                    GameView.dealDamage(this, 0xFFFFFF, hp / 5);
                    countdown = 5;
                }
            } else if (!knockedBack) {
                knockBack(direction);
            }
        }
    }

    /** Query whether the entity is currently being knocked back. */
    public final boolean getKnockedBack() {
        return knockedBack;
    }

    /**
     * Apply the effect of the current element while not touching the land layer.
     *
     * <p>A zero {@code element} is set to 5; otherwise the value from
     * {@link ResourceLoader#getReaction} decides the effect: stun,
     * damage with a coloured marker, or clearing the stun.</p>
     */
    private void applyTerrain() {
        // Rectangle-level test (false), using the lower-half collision rectangle set in the
        // constructor.
        if (!collidesWith(TileMap.landLayer, false)) {
            if (element == 0) {
                // A zero state only arms itself here. The effect is applied on the next call.
                element = 5;
                return;
            }
            switch (ResourceLoader.getReaction(element, 5)) {
                case 1:
                    stunned = true;
                    break;
                case 2:
                case 5:
                    // Integer division: hp below 100 gives 0 damage, and hp 20000 gives 200.
                    GameView.dealDamage(this, 2154230, hp / 100);
                    break;
                case 6:
                    GameView.dealDamage(this, 12089851, hp / 100);
                    // Cases 6, 20 and 50 reset the state to 0, so the next call re-arms it to 5.
                    element = 0;
                    break;
                case 20:
                    // Case 20 also falls into case 50, clearing the stun and dealing hp/50 (400
                    // for hp 20000).
                    stunned = false;
                    stunCounter = 0;
                    // falls through
                case 50:
                    GameView.dealDamage(this, 2154230, hp / 50);
                    element = 0;
                    break;
            }
        }
    }

    /**
     * Chase the player.
     *
     * <p>Attacks when closer than about 70 pixels (5000 squared) and chases
     * within 200 pixels (40000 squared) while farther than 60 pixels (3600 squared).
     * A random coin flip decides whether the horizontal or the vertical step comes first.</p>
     */
    public void render(Graphics g, int px, int py) {
        // Drawn on every call, even when the enemy does not move.
        int coin = GameState.random.nextInt(2);
        if (stunned) {
            ++stunCounter;
            // A stun lasts 20 calls of render().
            if (stunCounter >= 20) {
                stunCounter = 0;
                stunned = false;
            }
        }
        if (!stunned && !knockedBack) {
            int ex = getX();
            int ey = getY();
            int dx = Math.abs(px - ex);
            int dy = Math.abs(py - ey);
            // For positions inside the 1280x1280 world the sum stays under 3.3 million, within int
            // range.
            int distSq = dx * dx + dy * dy;
            // Attack if very close (5000 squared)
            if (distSq < 5000 && isVisible() && !GameView.showGhost) {
                attack();
            }
            // Chase the player if within 200 pixels (40000 squared)
            if (distSq < 40000 && isVisible()
                    && !stunned && distSq > 3600 && !knockedBack) {
                // 3600 = 60 pixel gap where chasing stops
                switch (coin) {
                    case 0:
                        // Horizontal first
                        if (ex < px) {
                            // Each axis goes through moveStep on its own, so a blocked axis is
                            // rolled back while the other still moves. Equal coordinates step left
                            // or up.
                            moveStep(2, moveSpeed);
                        } else {
                            moveStep(3, moveSpeed);
                        }
                        if (ey < py) {
                            moveStep(0, moveSpeed);
                        } else {
                            moveStep(1, moveSpeed);
                        }
                        break;
                    case 1:
                        // Vertical first
                        if (ey < py) {
                            moveStep(0, moveSpeed);
                        } else {
                            moveStep(1, moveSpeed);
                        }
                        if (ex < px) {
                            moveStep(2, moveSpeed);
                        } else {
                            moveStep(3, moveSpeed);
                        }
                        break;
                }
            }
        }
    }

    /** Read the element value. */
    public final int getElement() {
        return element;
    }

    /** Set the element value. */
    public final void setElement(int element) {
        this.element = element;
    }

    /** Drop the image reference. */
    public void release() {
        image = null;
    }

    /** Return the image that represents this enemy. */
    public abstract Image getImage();

    /** Build a copy of the image where every pixel with an absolute ARGB value of at least 1000 becomes a translucent light blue. */
    public final Image makeTransparent() {
        int w = image.getWidth();
        // Reading pixels[0] below throws for an image with zero width or height.
        System.out.println(w);
        int h = image.getHeight();
        System.out.println(h);
        int[] pixels = new int[w * h];
        System.out.println(pixels[0]);
        image.getRGB(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < w * h; i++) {
            // Pixels whose ARGB int is within 999 of zero keep their value, e.g. fully transparent
            // 0x00000000. All others become 0xCCBAF5F5 (alpha 204 of 255).
            if (Math.abs(pixels[i]) >= 1000) {
                pixels[i] = 0xCCBAF5F5;
            }
        }
        return Image.createRGBImage(pixels, w, h, true);
    }

    /** Hook for subclasses; does nothing by default. */
    public void onKilled() {}

    /** Package-private: clear the knocked-back flag (used by KnockBackEndTask). */
    static void clearKnockBack(Enemy entity, boolean flag) {
        // The flag argument is not read; the field is always set to false.
        entity.knockedBack = false;
    }

    /** Package-private: reset the countdown (used by KnockBackEndTask). */
    static void resetCountdown(Enemy entity, int value) {
        // The value argument is not read; the countdown is always reset to 5.
        entity.countdown = 5;
    }
}
