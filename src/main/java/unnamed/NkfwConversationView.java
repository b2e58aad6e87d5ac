/*
 * Conversation view that reads its entries from nkfw.con and draws them on the given canvas.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class NkfwConversationView extends ConversationView {
    public NkfwConversationView(Canvas c) {
        super("/assets/conversation/nkfw.con", c);
    }
}
