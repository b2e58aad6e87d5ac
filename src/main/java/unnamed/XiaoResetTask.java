/*
 * Ends XiaoRole's empowered state by hiding the owner's aura and clearing the shared attackActive
 * flag.
 */
package unnamed;

import java.util.TimerTask;

final class XiaoResetTask extends TimerTask {
    private XiaoRole owner;

    XiaoResetTask(XiaoRole owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.auraSprite.setVisible(false);
        XiaoRole.attackActive = false;
    }
}
