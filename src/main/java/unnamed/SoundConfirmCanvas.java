/*
 * Full-screen prompt that sets GameState.musicEnabled and then shows the splash screen through the
 * controller. "是" on the left enables sound and "否" on the right disables it.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 是否允许声音画面
 */
public final class SoundConfirmCanvas extends Canvas {
    public SoundConfirmCanvas() {
        super();
        this.setFullScreenMode(true);
        // The canvas size is recorded in GameState after full-screen mode is set. On touch
        // devices, TouchControlAlert is shown first and then returns to this canvas.
        GameState.screenWidth = this.getWidth();
        GameState.screenHeight = this.getHeight();
        if (this.hasPointerEvents()) {
            GameScreenManager.midlet.display.setCurrent(new TouchControlAlert(this));
        }
    }

    protected final void paint(Graphics g) {
        g.setColor(177, 177, 177);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.setColor(25, 100, 152);
        g.drawString("是", 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("否", getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
        g.drawString("是否开启声音", getWidth() / 2, getHeight() / 2, Graphics.BOTTOM | Graphics.HCENTER);
    }

    public final void keyPressed(int keyCode) {
        // Key codes -6 or -21 choose yes and -7 or -22 choose no; all other keys are ignored.
        if (keyCode == -6 || keyCode == -21) {
            GameState.musicEnabled = true;
            MainMIDlet.controller.showSplashScreen();
        } else if (keyCode == -7 || keyCode == -22) {
            GameState.musicEnabled = false;
            MainMIDlet.controller.showSplashScreen();
        }
    }

    public final void keyReleased(int keyCode) {
    }

    public final void keyRepeated(int keyCode) {
    }

    public final void pointerPressed(int x, int y) {
        // Only taps in the bottom eighth count. A tap exactly at the horizontal centre matches
        // neither half and does nothing.
        if (y > (getHeight() / 8 * 7)) {
            if (x < (getWidth() / 2)) {
                GameState.musicEnabled = true;
                MainMIDlet.controller.showSplashScreen();
            } else if (x > (getWidth() / 2)) {
                GameState.musicEnabled = false;
                MainMIDlet.controller.showSplashScreen();
            }
        }
    }

    public final void pointerReleased(int x, int y) {
    }

    public final void pointerDragged(int x, int y) {
    }
}
