/*
 * Moves the owner's effectSprite as a projectile, 25 px per run in the owner's full direction
 * code, turning it to match. Before each move it applies a hit check at the position reached on
 * the previous run. It cancels itself once the sprite is more than 600 px from the owner on either
 * axis, so the limit is a square box around the owner's current position, not a circle.
 */
package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

/**
 * Each run reads the owner's live direction and position, so a chase follows later turns and
 * movement of the owner.
 */
final class ChaseMoveTask extends TimerTask {
    private VentiRole owner;

    ChaseMoveTask(VentiRole owner) {
        this.owner = owner;
    }

    public final void run() {
        //直线移动
        final int direction = owner.getDirectionFull();

        // attackTalent must be 1..10 to index the 10-entry row 0. The hit is checked before the
        // move, at the position reached on the previous run.
        owner.hitTargetsConditional(owner.effectSprite,0xffFFff, VentiRole.multipliers[0][owner.attackTalent - 1], 0, false);
        System.out.println(direction);

        // Codes 0..3 are down, up, right and left. Any other code leaves the sprite where it was
        // and keeps its transform.
        switch (direction) {
            case 0:
                //下
                owner.effectSprite.setTransform(Sprite.TRANS_ROT270);
                owner.effectSprite.move(0, 25);
                break;
            case 1:
                //上
                owner.effectSprite.setTransform(Sprite.TRANS_ROT90);
                owner.effectSprite.move(0, -25);
                break;
            case 2:
                //右
                owner.effectSprite.setTransform(Sprite.TRANS_ROT180);
                owner.effectSprite.move(25, 0);
                break;
            case 3:
                //左
                owner.effectSprite.setTransform(Sprite.TRANS_NONE);
                owner.effectSprite.move(-25, 0);
                break;
        }

        //超出范围停止追击
        if ( Math.abs( owner.getX() - owner.effectSprite.getX() ) > 600 ||
                Math.abs( owner.getY() - owner.effectSprite.getY() ) > 600)
            this.cancel();
    }

}
