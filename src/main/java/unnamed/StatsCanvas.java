/*
 * Draws a full-screen statistics page from counters held in ResourceLoader. Soft keys and taps go
 * to the pause menu or the upload form through MainMIDlet.controller. paint reads the values each
 * time it runs, so they show as they stood at the last repaint.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 战绩统计画面
 *
 */
public final class StatsCanvas extends Canvas {
    // 标题字体
    private Font font;

    /**
     * Index 0 is the title, 1 and 9 are the two corner labels, and 2 to 8 are the prefixes of the
     * seven stat lines in drawing order.
     */
    private static String[] labels = {"统计", "返回","总击杀:", "得分:","死亡:","摩拉:","冒险经验","冒险等级","世界等级","上传战绩"};

    public StatsCanvas() {
        super();
        setFullScreenMode(true);
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    }

    protected final void paint(Graphics g) {
        g.setColor(177, 177, 177);
        g.fillRect(0, 0, getWidth(), getHeight());
               
        g.setColor(25, 100, 152);      
        g.drawString(labels[1], 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        // This label is anchored to GameView's size, not to this canvas's size.
        g.drawString(labels[9], GameView.viewWidth, GameView.viewHeight, Graphics.BOTTOM | Graphics.RIGHT);

                
        //绘制各种战绩
        int y = getHeight() / 4;
        // Lines start a quarter of the way down and step by the default font height. With a height
        // of 320 and a 16-pixel font, they sit at y = 80, 96 … 176.
        g.setFont(Font.getDefaultFont());
        int lineHeight = Font.getDefaultFont().getHeight();
        g.drawString(labels[2]+ResourceLoader.kills, getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
        g.drawString(labels[3]+ResourceLoader.score, getWidth() / 2, y + lineHeight, Graphics.TOP | Graphics.HCENTER);
        g.drawString(labels[4]+ResourceLoader.deaths, getWidth() / 2, y + (lineHeight << 1), Graphics.TOP | Graphics.HCENTER);
        g.drawString(labels[5]+ResourceLoader.mora, getWidth() / 2, y + lineHeight * 3, Graphics.TOP | Graphics.HCENTER);
        g.drawString(labels[6]+ResourceLoader.adventureExp, getWidth() / 2, y + (lineHeight << 2), Graphics.TOP | Graphics.HCENTER);
        g.drawString(labels[7]+ResourceLoader.adventureRank, getWidth() / 2, y + lineHeight * 5, Graphics.TOP | Graphics.HCENTER);
        g.drawString(labels[8]+ResourceLoader.worldLevel, getWidth() / 2, y + lineHeight * 6, Graphics.TOP | Graphics.HCENTER);
                       
        // 标题
        g.setFont(font);
        g.drawString(labels[0], getWidth() / 2, 5, Graphics.TOP | Graphics.HCENTER);
    }

    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            // Key codes -22 and -7 both open the upload form, and -21 and -6 open the pause menu;
            // any other key is ignored.
            case (-22):
            case (-7):
                MainMIDlet.controller.showUploadForm();
                return;
            case (-21):
            case (-6):
                MainMIDlet.controller.showPauseMenu();
                return;
        }
    }

    public final void keyReleased(int keyCode) {
    }

    public final void keyRepeated(int keyCode) {
    }

    public final void pointerPressed(int pX, int pY) {
        // Only a tap in the bottom 35 pixels and the left third opens the pause menu. Taps
        // anywhere else, including under the upload label, do nothing.
        if (pY > getHeight() - 35) {
            if (pX < getWidth() / 3) {
                MainMIDlet.controller.showPauseMenu();
            }
        }
    }

    public final void pointerReleased(int pX, int pY) {
    }

    public final void pointerDragged(int pX, int pY) {
    }
}
