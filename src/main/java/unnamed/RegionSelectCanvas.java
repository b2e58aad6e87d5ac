/*
 * Full-screen menu of four region icons in one row; the chosen index is handed to the controller's
 * showTeleportList. The left and right keys, or 4 and 6, move the highlight with wrap-around, and
 * the select key, 5 or a tap on an icon opens the list. Key code -7, or a tap in the lower right
 * corner where "返回游戏" is drawn, releases the icons, shows the loading screen and starts the map
 * for GameState.mapId again.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 区域选择画面
 */
public final class RegionSelectCanvas extends Canvas {
    /**
     * Ranges over 0 to 3, in the order Mondstadt, Liyue, ds, Daoqi, and is passed to
     * showTeleportList as the region index.
     */
    private int selectedIndex;
    // 蒙德图标
    private Image mondstadtImage;
    // 璃月图标
    private Image liyueImage;
    /**
     * Third icon, loaded from ds.png.
     */
    private Image dragonspineImage;
    // 稻妻图标
    private Image daoqiImage;

    /**
     * Captured once, after full-screen mode is set, and used for every paint.
     */
    private int screenWidth, screenHeight;
    private int iconY;
    public RegionSelectCanvas() {
        super();
        this.setFullScreenMode(true);
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        // Places the icon row 20 pixels below the title bar, whose height is screenHeight / 8. At
        // 320 pixels high that is 40 + 20 = 60.
        iconY = screenHeight / 8 + 20;
        // If an image fails to load, the exception is swallowed, and that icon and the ones after
        // it stay null.
        try {
            mondstadtImage = Image.createImage("/assets/img/mondstadt.png");
            liyueImage = Image.createImage("/assets/img/liyue.png");
            dragonspineImage = Image.createImage("/assets/img/ds.png");
            daoqiImage = Image.createImage("/assets/img/daoqi.png");
        } catch (Exception e) {

        }
    }

    protected final void paint(Graphics g) {
        g.setColor(220, 220, 220);
        g.fillRect(0, 0, screenWidth, screenHeight);
        // 渲染背景
        g.setColor(0, 45, 112);
        g.fillRect(0, 0, screenWidth, screenHeight / 8);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        g.drawString("返回游戏", screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
        // 渲染标题
        g.setColor(220, 220, 220);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
        g.drawString("选择区域", screenWidth / 2, 5, Graphics.TOP | Graphics.HCENTER);
        // 渲染图标背景
        g.fillRect(10, iconY, 30, 30);
        g.fillRect(50, iconY, 30, 30);
        g.fillRect(90, iconY, 30, 30);
        g.fillRect(130, iconY, 30, 30);
        // 渲染图标
        g.drawImage(mondstadtImage, 10, iconY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(liyueImage, 10 + 40, iconY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(dragonspineImage, 10 + 80, iconY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(daoqiImage, 10 + 120, iconY, Graphics.TOP | Graphics.LEFT);
        // 渲染高亮
        g.setColor(0xFFC40F);
        // For selectedIndex 3 the frame sits at 10 + 40 * 3 = 130, the fourth slot.
        g.drawRect(10 + 40 * selectedIndex, iconY, 30, 30);
    }

    public final void keyPressed(int keyCode) {
        if (keyCode == -7) {
            // 返回游戏
            mondstadtImage = liyueImage = dragonspineImage = daoqiImage = null;
            GameScreenManager.showLoadingCanvas();

            GameScreenManager.startGame(MapFactory.createMap(GameState.mapId));
        } else if (keyCode == -5 || keyCode == Canvas.KEY_NUM5) {
            MainMIDlet.controller.showTeleportList(selectedIndex);
        } else if (keyCode == -3 || keyCode == Canvas.KEY_NUM4) {
            // Left from 0 wraps to 3 and right from 3 wraps to 0, keeping the index within 0 to 3.
            if (selectedIndex == 0) {
                selectedIndex = 3;
            } else {
                selectedIndex--;
            }
            this.repaint();
        } else if (keyCode == -4 || keyCode == Canvas.KEY_NUM6) {
            if (selectedIndex == 3) {
                selectedIndex = 0;
            } else {
                selectedIndex++;
            }
            this.repaint();
        }
    }

    public final void keyReleased(int keyCode) {
    }

    public final void keyRepeated(int keyCode) {
    }

    public final void pointerPressed(int x, int y) {
        // Touching the lower right corner returns and restarts the current map, as the key path
        // does.
        if (x > getWidth() / 2 && y > getHeight() - 40) {
            // 返回游戏
            mondstadtImage = liyueImage = dragonspineImage = daoqiImage = null;
            GameScreenManager.showLoadingCanvas();
            GameScreenManager.startGame(MapFactory.createMap(GameState.mapId));
            return;
        }

        // A tap inside the row but between slots, such as x 45, keeps the previous selection and
        // still opens the list for it. The first slot excludes x 40, while the others include
        // their right edge.
        if (y >= iconY && y < iconY + 30) {
            if (x >= 10 && x < 40) {
                selectedIndex = 0;
            } else if (x >= 50 && x <= 80) {
                selectedIndex = 1;
            } else if (x >= 90 && x <= 120) {
                selectedIndex = 2;
            } else if (x >= 130 && x <= 160) {
                selectedIndex = 3;
            }
            this.repaint();
            MainMIDlet.controller.showTeleportList(selectedIndex);
        }
    }

    public final void pointerReleased(int x, int y) {
    }

    public final void pointerDragged(int x, int y) {
    }
}
