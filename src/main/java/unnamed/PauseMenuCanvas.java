/*
 * Runs the pause screen: a grey page with a blue header, exit and resume labels in the bottom
 * corners, and a column of five menu icons. The selected icon is shifted left and marked by
 * paimonImage. selectedIndex, kept in 0..4, is moved by the up and down keys or set by a tap, and
 * chooses which screen GameScreenManager opens; index 2 opens nothing. Exiting goes to the title
 * screen, and resuming builds the map for GameState.mapId and starts it. Both first call stopGame
 * and releaseImages, after which paint must not run because the image fields are null.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PauseMenuCanvas extends Canvas implements Runnable {
    private boolean running = true;
    /**
     * Icons are loaded in order in the constructor; if one load throws, it and every later field
     * stay null.
     */
    private Image charImage;
    private Image inventoryImage;
    private Image systemImage;
    private Image questImage;
    private Image paimonImage;
    private Image teamImage;
    private int screenWidth;
    private int screenHeight;
    private int selectedIndex;
    private int pointerX;
    private int dragX;

    public PauseMenuCanvas() {
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        selectedIndex = 0;
        System.out.println(5);
        try {
            charImage = Image.createImage("/assets/img/char.png");
            inventoryImage = Image.createImage("/assets/img/inv.png");
            Image.createImage("/assets/img/task.png");
            systemImage = Image.createImage("/assets/img/sys.png");
            questImage = Image.createImage("/assets/img/qy.png");
            teamImage = Image.createImage("/assets/img/team.png");
            paimonImage = Image.createImage("/assets/img/paimon1.png");
        } catch (Exception e) {
        }
    }

    private void stopGame() {
        running = false;
        System.gc();
    }

    public final void run() {
    }

    protected final void paint(Graphics g) {
        g.setColor(220, 220, 220);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(0, 45, 112);
        // The header band is one eighth of the screen tall; menuItemHeight below uses the same
        // unit to place the icon column under it.
        g.fillRect(0, 0, screenWidth, screenHeight / 8);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        g.drawString("退出游戏", 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("返回游戏", screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
        g.setColor(220, 220, 220);
        int menuItemHeight = screenHeight / 8;
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
        g.drawString("游戏暂停", screenWidth / 2, 5, Graphics.HCENTER | Graphics.TOP);

        // Each case draws row k at y = menuItemHeight + 20 + 35*k for rows 0..4 (char, inventory,
        // quest, system, team). The row equal to selectedIndex is centred at w/2 - w/8 instead of
        // w/2, and paimonImage is drawn with its right edge at that same x on the same row. On
        // 240x320, menuItemHeight is 40, so row 1 is centred at y=95 and a selected icon at x=90.
        switch (selectedIndex) {
            case 0:
                g.drawImage(paimonImage, screenWidth / 2 - screenWidth / 8, menuItemHeight + 20, Graphics.VCENTER | Graphics.RIGHT);
                g.drawImage(charImage, screenWidth / 2 - screenWidth / 8, menuItemHeight + 20, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(inventoryImage, screenWidth / 2, menuItemHeight + 20 + 35, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(questImage, screenWidth / 2, menuItemHeight + 20 + 70, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(systemImage, screenWidth / 2, menuItemHeight + 20 + 105, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(teamImage, screenWidth / 2, menuItemHeight + 20 + 140, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 1:
                g.drawImage(charImage, screenWidth / 2, menuItemHeight + 20, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(paimonImage, screenWidth / 2 - screenWidth / 8, menuItemHeight + 20 + 35, Graphics.VCENTER | Graphics.RIGHT);
                g.drawImage(inventoryImage, screenWidth / 2 - screenWidth / 8, menuItemHeight + 20 + 35, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(questImage, screenWidth / 2, menuItemHeight + 20 + 70, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(systemImage, screenWidth / 2, menuItemHeight + 20 + 105, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(teamImage, screenWidth / 2, menuItemHeight + 20 + 140, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 2:
                g.drawImage(charImage, screenWidth / 2, menuItemHeight + 20, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(paimonImage, screenWidth / 2 - screenWidth / 8, menuItemHeight + 20 + 70, Graphics.VCENTER | Graphics.RIGHT);
                g.drawImage(inventoryImage, screenWidth / 2, menuItemHeight + 20 + 35, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(questImage, screenWidth / 2 - screenWidth / 8, menuItemHeight + 20 + 70, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(systemImage, screenWidth / 2, menuItemHeight + 20 + 105, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(teamImage, screenWidth / 2, menuItemHeight + 20 + 140, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 3:
                g.drawImage(charImage, screenWidth / 2, menuItemHeight + 20, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(paimonImage, screenWidth / 2 - screenWidth / 8, menuItemHeight + 20 + 105, Graphics.VCENTER | Graphics.RIGHT);
                g.drawImage(inventoryImage, screenWidth / 2, menuItemHeight + 20 + 35, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(questImage, screenWidth / 2, menuItemHeight + 20 + 70, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(systemImage, screenWidth / 2 - screenWidth / 8, menuItemHeight + 20 + 105, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(teamImage, screenWidth / 2, menuItemHeight + 20 + 140, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 4:
                g.drawImage(charImage, screenWidth / 2, menuItemHeight + 20, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(paimonImage, screenWidth / 2 - screenWidth / 8, menuItemHeight + 20 + 140, Graphics.VCENTER | Graphics.RIGHT);
                g.drawImage(inventoryImage, screenWidth / 2, menuItemHeight + 20 + 35, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(questImage, screenWidth / 2, menuItemHeight + 20 + 70, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(systemImage, screenWidth / 2, menuItemHeight + 20 + 105, Graphics.VCENTER | Graphics.HCENTER);
                g.drawImage(teamImage, screenWidth / 2 - screenWidth / 8, menuItemHeight + 20 + 140, Graphics.VCENTER | Graphics.HCENTER);
                break;
        }

    }

    /**
     * Drops the icon references so they can be collected before the next screen; only the exit and
     * resume paths call this.
     */
    private final void releaseImages() {
        charImage = null;
        inventoryImage = null;
        systemImage = null;
        questImage = null;
        paimonImage = null;
        teamImage = null;
    }

    /**
     * Key -6 matches the bottom-left exit label and -7 the bottom-right resume label.
     */
    public final void keyPressed(int keyCode) {
        if (keyCode == -6) {
            stopGame();
            releaseImages();
            MainMIDlet.controller.showTitleScreen();
            return;
        }
        if (keyCode == -7) {
            stopGame();
            releaseImages();
            GameScreenManager.showLoadingCanvas();
            // Resuming builds the map afresh from GameState.mapId through MapFactory.
            GameScreenManager.startGame(MapFactory.createMap(GameState.mapId));
            return;
        }
        // Up (-1 or 2) and down (-2 or 8) move through the five rows with wrap-around: up from 0
        // goes to 4, and down from 4 goes to 0.
        if (keyCode == -1 || keyCode == Canvas.KEY_NUM2) {
            selectedIndex--;
            if (selectedIndex < 0) {
                selectedIndex = 4;
            }
            repaint();
            return;
        }
        if (keyCode == -2 || keyCode == Canvas.KEY_NUM8) {
            selectedIndex++;
            if (selectedIndex > 4) {
                selectedIndex = 0;
            }
            repaint();
            return;
        }
        if (keyCode == Canvas.KEY_NUM5 || keyCode == -5) {
            // Row order matches paint: 0 character list, 1 inventory, 2 no action, 3 stats screen,
            // 4 team configuration form.
            switch (selectedIndex) {
                case 0:
                    GameScreenManager.showCharacterList();
                    return;
                case 1:
                    GameScreenManager.showInventoryScreen();
                    return;
                case 2:
                    return;
                case 3:
                    GameScreenManager.showStatsScreen();
                    return;
                case 4:
                    GameScreenManager.showTeamConfigForm();
                    return;
            }
            return;
        }
    }

    public final void keyReleased(int keyCode) {

    }

    public final void keyRepeated(int keyCode) {

    }

    public final void pointerPressed(int x, int y) {
        pointerX = x;
        int menuItemHeight = screenHeight / 8;
        // The bottom 30 pixels split at the centre: the left half exits to the title screen and
        // the right half resumes; a tap exactly on the centre line matches neither.
        if (x < screenWidth / 2 && y > screenHeight - 30) {
            stopGame();
            releaseImages();
            MainMIDlet.controller.showTitleScreen();
            return;
        }
        if (x > screenWidth / 2 && y > getHeight() - 30) {
            stopGame();
            releaseImages();
            GameScreenManager.showLoadingCanvas();
            GameScreenManager.startGame(MapFactory.createMap(GameState.mapId));
            return;
        }
        // Hit bands are 35 pixels tall starting at menuItemHeight and reach 45 pixels either side
        // of the centre. Icons are centred 20 pixels lower, so each band covers 20 above and 15
        // below its icon's centre. On 240x320, a tap at (120, 100) falls in [75, 110) and opens
        // the inventory.
        if (x >= screenWidth / 2 - 45 && x <= screenWidth / 2 + 45) {
            // A tap selects and opens in one step; row 2 only moves the selection.
            if (y >= menuItemHeight && y < menuItemHeight + 35) {
                selectedIndex = 0;
                repaint();
                GameScreenManager.showCharacterList();
            } else if (y >= menuItemHeight + 35 && y < menuItemHeight + 70) {
                selectedIndex = 1;
                GameScreenManager.showInventoryScreen();
                repaint();
            } else if (y >= menuItemHeight + 70 && y < menuItemHeight + 105) {
                selectedIndex = 2;
                repaint();
            } else if (y >= menuItemHeight + 105 && y < menuItemHeight + 140) {
                selectedIndex = 3;
                GameScreenManager.showStatsScreen();
                repaint();
            } else if (y >= menuItemHeight + 140 && y < menuItemHeight + 175) {
                selectedIndex = 4;
                repaint();
                GameScreenManager.showTeamConfigForm();
            }
        }
    }

    public final void pointerReleased(int x, int y) {

    }

    public final void pointerDragged(int x, int y) {
        dragX = x;
    }
}
