/*
 * Drives one projectile shot of a GanyuCharacter as a repeating timer task. The constructor places
 * the owner's effectSprite beside the unit and fixes the direction. Each run then deals damage,
 * moves the sprite 25 px that way and, once the shot is out of range or touching an enemy, steps
 * it through the owner's shot frames. The frame index and delay live on the owner and are read and
 * written through GanyuCharacter's static accessors. They are reset to 0 only when the shot ends
 * on its last frame.
 */
package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

/**
 * Drives one projectile shot. It is cancelled after 50 runs or once the shot frames finish,
 * whichever comes first.
 */
final class FlightTask extends TimerTask {
    private GanyuCharacter unit;
    private int count;
    private int direction;

    FlightTask(GanyuCharacter owner) {
        this.unit = owner;
        this.count = 0;
        owner.effectSprite.setFrame(0);
        // The direction is read once here, so turning the unit later does not bend the shot. A
        // value outside 0 to 3 leaves the sprite where it was, and run then skips all movement.
        this.direction = owner.getDirectionFull();
        switch (this.direction) {
            case 0:
            case 1:
                owner.effectSprite.setPosition(owner.getX() + 5, owner.getY());
                return;
            case 2:
            case 3:
                owner.effectSprite.setPosition(owner.getX() + 5, owner.getY() + 25);
                return;
            default:
                return;
        }
    }

    public final void run() {
        this.count++;
        // This damages every run, before the move. Index attackTalent - 1 means attackTalent must be
        // at least 1.
        this.unit.hitTargetsConditional(this.unit.effectSprite, 12252661, GanyuCharacter.multipliers[0][this.unit.attackTalent - 1], 4, false);
        switch (this.direction) {
            case 0:
                this.unit.effectSprite.setTransform(Sprite.TRANS_ROT270);
                this.unit.effectSprite.move(0, 25);
                break;
            case 1:
                this.unit.effectSprite.setTransform(Sprite.TRANS_ROT90);
                this.unit.effectSprite.move(0, -25);
                break;
            case 2:
                this.unit.effectSprite.setTransform(Sprite.TRANS_ROT180);
                this.unit.effectSprite.move(25, 0);
                break;
            case 3:
                this.unit.effectSprite.setTransform(Sprite.TRANS_NONE);
                this.unit.effectSprite.move(-25, 0);
                break;
        }
        // The shot only animates once it has left the 600 px range or hit an enemy
        boolean inRange = Math.abs(this.unit.getX() - this.unit.effectSprite.getX()) <= 600
                && Math.abs(this.unit.getY() - this.unit.effectSprite.getY()) <= 600;
        // Collision is only tested while in range, because out of range already starts the
        // animation.
        boolean collided = false;
        if (inRange) {
            Enemy[] enemies = TileMap.sprites;
            if (enemies != null) {
                for (int i = 0; i < enemies.length; i++) {
                    Enemy enemy = enemies[i];
                    if (this.unit.effectSprite.collidesWith(enemy, true)) {
                        collided = true;
                        break;
                    }
                }
            }
        }
        if (!inRange || collided) {
            // The delay drops by one on each animating run, and the frame advances only when it
            // was already 0, after which it restarts at 2. So the shot frame changes on every
            // third such run.
            int delay = GanyuCharacter.getShotFrameDelay(this.unit);
            GanyuCharacter.setShotFrameDelay(this.unit, delay - 1);
            if (delay == 0) {
                GanyuCharacter.setShotFrameDelay(this.unit, 2);
                // The last shot frame ends the shot early. The frame index is reset and the
                // sprite hidden before cancelling.
                if (GanyuCharacter.getShotFrameIndex(this.unit) >= GanyuCharacter.getShotFrames(this.unit).length - 1) {
                    GanyuCharacter.setShotFrameIndex(this.unit, 0);
                    this.unit.markAllDirty();
                    this.unit.effectSprite.setFrame(0);
                    this.unit.effectSprite.setVisible(false);
                    cancel();
                    return;
                }
                GanyuCharacter.setShotFrameIndex(this.unit, GanyuCharacter.getShotFrameIndex(this.unit) + 1);
            }
            this.unit.effectSprite.setFrame(GanyuCharacter.getShotFrames(this.unit)[GanyuCharacter.getShotFrameIndex(this.unit)]);
        }
        // 50 runs of 25 px cap the travel at 1250 px. For a downward shot from a unit that stays
        // still, run 25 is the first out of range (625 > 600).
        if (this.count == 50) {
            cancel();
        }
    }
}
