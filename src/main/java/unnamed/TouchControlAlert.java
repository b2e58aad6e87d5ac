package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Confirmation shown on touch screens that sets GameState.touchMode and then returns to the
 * sound prompt.
 */
final class TouchControlAlert extends Alert implements CommandListener {
    // 允许
    private Command yesCommand = new Command("允许", Command.SCREEN, 8);
    // 拒绝
    private Command noCommand = new Command("拒绝", Command.SCREEN, 8);
    // 父画面
    private SoundConfirmCanvas parentCanvas;

    TouchControlAlert(SoundConfirmCanvas screen) {
        super("快捷设置", "检测到触摸屏，是否允许添加触摸屏套件？", null, AlertType.CONFIRMATION);
        this.addCommand(yesCommand);
        this.parentCanvas = screen;
        this.addCommand(noCommand);
        this.setCommandListener(this);
    }

    /**
     * Any other command, such as the default dismiss, leaves GameState.touchMode unchanged but still
     * returns to the parent canvas.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == yesCommand) {
            GameState.touchMode = true;
        } else if (c == noCommand) {
            GameState.touchMode = false;
        }

        GameScreenManager.midlet.display.setCurrent(parentCanvas);
    }
}
