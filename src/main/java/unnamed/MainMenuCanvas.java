/*
 * Draws the title image centred on black, with quit and settings labels in the bottom corners, and
 * starts the menu music. Key presses and taps lead to the game, the settings form or exit.
 * Starting a game drops the title image, stops the music and shows the loading canvas. It then
 * hands the map MapFactory builds for GameState.mapId to GameScreenManager.startGame. The
 * constructor clears the controller's splash screen reference, and the start path clears its title
 * screen reference.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenuCanvas extends Canvas {
    private Image mainImage;
    private int mainImageX;
    private int mainImageY;

    public MainMenuCanvas() {
        com.norrivia.MainMIDlet.controller.splashScreen = null;
        setFullScreenMode(true);
        try {
            if (mainImage == null) {
                mainImage = Image.createImage("/assets/img/main.png");
            }
            // Offsets centre the image: a 176-pixel-wide image on a 240-pixel screen lands at
            // x=32.
            mainImageX = (getWidth() - mainImage.getWidth()) / 2;
            mainImageY = (getHeight() - mainImage.getHeight()) / 2;
        } catch (Exception e) {
        }
        // Music starts only when enabled and not already playing, so a track that is running
        // continues without a restart.
        if (GameState.musicEnabled && !GameState.musicPlayer.isPlaying()) {
            GameState.musicPlayer.setLooping(true);
            GameState.musicPlayer.open("/assets/music/main.mid", "audio/midi");
            GameState.musicPlayer.setVolume(GameState.volume);
        }
    }

    protected final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(255, 0, 0);
        g.drawImage(mainImage, mainImageX, mainImageY, 0);
        g.drawString("退出", getWidth(), getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
        g.drawString("设置", 0, getHeight(), Graphics.LEFT | Graphics.BOTTOM);
        System.gc();
    }

    public final void keyPressed(int keyCode) {
        // Keys -7 or -22 quit, -6 or -21 open settings, and -5, 5 or 103 start the game; music is
        // stopped before quitting or starting.
        switch (keyCode) {
            case -7:
            case -22:
                if (GameState.musicEnabled) GameState.musicPlayer.stop();
                GameScreenManager.midlet.quit();
                return;
            case -6:
            case -21:
                GameScreenManager.showSettingsForm();
                return;
            case -5:
            case Canvas.KEY_NUM5:
            case 103:
                mainImage = null;
                System.gc();
                if (GameState.musicEnabled) GameState.musicPlayer.stop();
                GameScreenManager.showLoadingCanvas();
                com.norrivia.MainMIDlet.controller.titleScreen = null;
                GameScreenManager.startGame(MapFactory.createMap(GameState.mapId));
                break;
        }
    }

    public final void keyReleased(int keyCode) {
    }

    public final void keyRepeated(int keyCode) {
    }

    public final void pointerPressed(int x, int y) {
        // A 90x50 region in the bottom-right corner quits and the bottom-left one opens settings;
        // any other tap starts the game. On 240x320, (200, 300) quits because 200 > 150 and 300 >
        // 270.
        if (x > getWidth() - 90 && y > getHeight() - 50) {
            if (GameState.musicEnabled) GameState.musicPlayer.stop();
            GameScreenManager.midlet.quit();
            return;
        }
        if (x < 90 && y > getHeight() - 50) {
            GameScreenManager.showSettingsForm();
            return;
        }

        GameScreenManager.showLoadingCanvas();
        mainImage = null;
        System.gc();
        if (GameState.musicEnabled) GameState.musicPlayer.stop();
        GameScreenManager.startGame(MapFactory.createMap(GameState.mapId));

        com.norrivia.MainMIDlet.controller.titleScreen = null;
    }

    public final void pointerReleased(int x, int y) {

    }

    public final void pointerDragged(int x, int y) {

    }
}
