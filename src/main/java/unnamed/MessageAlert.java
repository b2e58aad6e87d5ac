package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * 消息框
 */
public final class MessageAlert extends Alert {
    /**
     *
     * @param title 消息框标题
     * @param message 消息内容
     * @param type 消息框类型
     */
    public MessageAlert(String title, String message, AlertType type) {
        // No image is given; the timeout is the device default rather than forever.
        super(title, message, null, type);
        this.setTimeout(this.getDefaultTimeout());
    }
}
