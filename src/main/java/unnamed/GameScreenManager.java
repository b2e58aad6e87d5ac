/*
 * Switches the MIDlet's display between game screens: each show method builds a fresh screen,
 * keeps it in a field and makes it current. Because the methods are static but midlet is set by
 * the constructor, an instance must be created before any of them is called. startGame,
 * switchStage and enterStage replace the GameView held in gameCanvas and, when music is enabled,
 * pick looping MIDI music from the map's type. They also set transitionState, which resumeGame
 * reads to place the view or player before it starts the game thread and shows the canvas, so one
 * of them must run before resumeGame.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import java.util.Random;

import javax.microedition.lcdui.AlertType;

public final class GameScreenManager {
    public static MainMIDlet midlet;
    public static Chooser trainingScreen;
    static RelicList relicList;
    public SplashCanvas splashScreen = null;
    public MainMenuCanvas titleScreen = null;
    public static GameView gameCanvas = null;
    private PauseMenuCanvas pauseMenu = null;
    private RegionSelectCanvas regionScreen = null;
    private TeleportList teleportList = null;
    private UploadForm uploadForm = null;
    private static AnyKeyCanvas deathScreen = null;
    public static InventoryCanvas inventoryScreen = null;
    private static MessageAlert alertScreen;
    private static CharacterInfoCanvas characterInfoScreen = null;
    private static Random random = new Random();
    /**
     * Set to 0 by startGame, 1 by switchStage and 2 by enterStage. resumeGame recentres the camera
     * on 1, moves the player out of collisions on 2 and does neither on 0.
     */
    private static int transitionState = 0;

    public static final void showErrorAlert(String msg) {
        // A new alert is built on each call and replaces any earlier one. showInfoAlert differs
        // only in title and alert type.
        alertScreen = new MessageAlert("错误", msg, AlertType.ERROR);
        midlet.display.setCurrent(alertScreen);
    }

    public static final void showInfoAlert(String msg) {
        alertScreen = new MessageAlert("信息", msg, AlertType.INFO);
        midlet.display.setCurrent(alertScreen);
    }

    public GameScreenManager(MainMIDlet m) {
        midlet = m;
    }

    public final void showUploadForm() {
        uploadForm = new UploadForm();
        midlet.display.setCurrent(uploadForm);
    }

    public static final void showInventoryScreen() {
        inventoryScreen = new InventoryCanvas();
        midlet.display.setCurrent(inventoryScreen);
    }

    public static final void showRelicList() {
        relicList = new RelicList();
        midlet.display.setCurrent(relicList);
    }

    /**
     * False before any map entry method has stored a view. It is also false briefly inside
     * switchStage and enterStage, which clear gameCanvas before building the next view.
     */
    public static final boolean isGameRunning() {
        if (gameCanvas == null) {
            return false;
        } else {
            return true;
        }
    }

    public static final void showTrainingScreen(String characterName) {
        trainingScreen = new Chooser(characterName);
        midlet.display.setCurrent(trainingScreen);
    }

    public static final void showCharacterInfoScreen(String characterName) {
        characterInfoScreen = new CharacterInfoCanvas(characterName);
        midlet.display.setCurrent(characterInfoScreen);
    }

    public static final void showDeathScreen() {
        deathScreen = new AnyKeyCanvas();
        midlet.display.setCurrent(deathScreen);
    }

    public final void showRegionScreen() {
        regionScreen = new RegionSelectCanvas();
        midlet.display.setCurrent(regionScreen);
    }

    public final void showTeleportList(int regionIdx) {
        teleportList = new TeleportList(regionIdx);
        midlet.display.setCurrent(teleportList);
    }

    public final void showPauseMenu() {
        pauseMenu = new PauseMenuCanvas();
        midlet.display.setCurrent(pauseMenu);
    }

    public final void showSplashScreen() {
        splashScreen = new SplashCanvas();
        midlet.display.setCurrent(splashScreen);
    }

    public final void showTitleScreen() {
        titleScreen = new MainMenuCanvas();
        midlet.display.setCurrent(titleScreen);
    }

    private static LoadingCanvas loadingCanvas = null;
    private static SettingsForm settingsForm = null;
    private static TeamConfigForm teamConfigForm = null;
    private static CharacterListScreen characterList = null;
    private static StatsCanvas statsScreen;

    public static final void showSettingsForm() {
        settingsForm = new SettingsForm();
        midlet.display.setCurrent(settingsForm);
    }

    /**
     * startLoading runs before the screen becomes current, so its work has begun by the time it is
     * shown.
     */
    public static final void showLoadingCanvas() {
        loadingCanvas = new LoadingCanvas();
        loadingCanvas.startLoading();
        midlet.display.setCurrent(loadingCanvas);
    }

    public static final void showTeamConfigForm() {
        teamConfigForm = new TeamConfigForm();
        midlet.display.setCurrent(teamConfigForm);
    }

    public static final void showCharacterList() {
        characterList = new CharacterListScreen();
        midlet.display.setCurrent(characterList);
    }

    public static final void showStatsScreen() {
        statsScreen = new StatsCanvas();
        midlet.display.setCurrent(statsScreen);
    }

    // 初始地图
    public static final void startGame(TileMap m) {
        // Resetting to 0 means resumeGame only starts the thread for this view, without moving the
        // camera or player.
        transitionState = 0;
        gameCanvas = new GameView(m);
        System.gc();

        // The type selects the music: 0 picks one of three numbered tracks, 1 one of the three
        // liyue tracks and 2 one of ds1 and ds2. Type -1, or any other value, leaves the player
        // stopped with nothing opened.
        GameState.mapType = m.type;
        if (GameState.musicEnabled) {
            GameState.musicPlayer.stop();
            if (m.type == 0) {
                // nextInt(3) yields 0, 1 or 2, so one branch always opens a track. Each branch
                // sets looping, opens the file and then applies GameState.volume.
                int i = random.nextInt(3);
                if (i == 0) {
                    GameState.musicPlayer.setLooping(true);
                    GameState.musicPlayer.open("/assets/music/0.mid", "audio/midi");
                    GameState.musicPlayer.setVolume(GameState.volume);
                } else if (i == 1) {
                    GameState.musicPlayer.setLooping(true);
                    GameState.musicPlayer.open("/assets/music/2.mid", "audio/midi");
                    GameState.musicPlayer.setVolume(GameState.volume);
                } else if (i == 2) {
                    GameState.musicPlayer.setLooping(true);
                    GameState.musicPlayer.open("/assets/music/3.mid", "audio/midi");
                    GameState.musicPlayer.setVolume(GameState.volume);
                }
            } else if (m.type == 2) {
                int i = random.nextInt(2);
                switch (i) {
                    case 0:
                        GameState.musicPlayer.setLooping(true);
                        GameState.musicPlayer.open("/assets/music/ds1.mid", "audio/midi");
                        GameState.musicPlayer.setVolume(GameState.volume);
                        break;
                    case 1:
                        GameState.musicPlayer.setLooping(true);
                        GameState.musicPlayer.open("/assets/music/ds2.mid", "audio/midi");
                        GameState.musicPlayer.setVolume(GameState.volume);
                        break;
                }
            } else if (m.type == -1) {

            } else if (m.type == 1) {
                int i = random.nextInt(3);
                switch (i) {
                    case 0:
                        GameState.musicPlayer.setLooping(true);
                        GameState.musicPlayer.open("/assets/music/liyue1.mid", "audio/midi");
                        GameState.musicPlayer.setVolume(GameState.volume);
                        break;
                    case 1:
                        GameState.musicPlayer.setLooping(true);
                        GameState.musicPlayer.open("/assets/music/liyue2.mid", "audio/midi");
                        GameState.musicPlayer.setVolume(GameState.volume);
                        break;
                    case 2:
                        GameState.musicPlayer.setLooping(true);
                        GameState.musicPlayer.open("/assets/music/liyue3.mid", "audio/midi");
                        GameState.musicPlayer.setVolume(GameState.volume);
                        break;
                }
            }
        }
    }

    // 切换场景
    public static final void switchStage(TileMap newMap) {
        // Position, last direction and the outgoing map type are read before gameCanvas is cleared
        // below, because the new view is placed from them.
        int oldX = GameView.getPlayer().getX();
        int oldY = GameView.getPlayer().getY();
        int dir = GameView.lastDirection;
        int oldType = gameCanvas.mapInfo.type;
        int newType = newMap.type;

        GameState.mapType = newMap.type;

        // Dropping the old view before the collection lets its memory be reclaimed before the new
        // map's view is built.
        gameCanvas = null;
        System.gc();

        // Music restarts only when the map type changes, so moving between two maps of the same
        // type keeps the current track playing.
        if (oldType != newType && GameState.musicEnabled) {
            GameState.musicPlayer.stop();
            if (newType == 0) {
                // This branch draws from its own Random, while the others use the shared one; both
                // give 0 to 2.
                Random r = new Random();
                int i = r.nextInt(3);
                if (i == 0) {
                    GameState.musicPlayer.setLooping(true);
                    GameState.musicPlayer.open("/assets/music/0.mid", "audio/midi");
                    GameState.musicPlayer.setVolume(GameState.volume);
                } else if (i == 1) {
                    GameState.musicPlayer.setLooping(true);
                    GameState.musicPlayer.open("/assets/music/2.mid", "audio/midi");
                    GameState.musicPlayer.setVolume(GameState.volume);
                } else if (i == 2) {
                    GameState.musicPlayer.setLooping(true);
                    GameState.musicPlayer.open("/assets/music/3.mid", "audio/midi");
                    GameState.musicPlayer.setVolume(GameState.volume);
                }
            } else if (newType == 2) {
                int i = random.nextInt(2);
                switch (i) {
                    case 0:
                        GameState.musicPlayer.setLooping(true);
                        GameState.musicPlayer.open("/assets/music/ds1.mid", "audio/midi");
                        GameState.musicPlayer.setVolume(GameState.volume);
                        break;
                    case 1:
                        GameState.musicPlayer.setLooping(true);
                        GameState.musicPlayer.open("/assets/music/ds2.mid", "audio/midi");
                        GameState.musicPlayer.setVolume(GameState.volume);
                        break;
                }
            } else if (newMap.type == 1) {
                int i = random.nextInt(3);
                switch (i) {
                    case 0:
                        GameState.musicPlayer.setLooping(true);
                        GameState.musicPlayer.open("/assets/music/liyue1.mid", "audio/midi");
                        GameState.musicPlayer.setVolume(GameState.volume);
                        break;
                    case 1:
                        GameState.musicPlayer.setLooping(true);
                        GameState.musicPlayer.open("/assets/music/liyue2.mid", "audio/midi");
                        GameState.musicPlayer.setVolume(GameState.volume);
                        break;
                    case 2:
                        GameState.musicPlayer.setLooping(true);
                        GameState.musicPlayer.open("/assets/music/liyue3.mid", "audio/midi");
                        GameState.musicPlayer.setVolume(GameState.volume);
                        break;
                }
            }
        }

        // Tells resumeGame to recentre the camera and refresh the tile view around the entry
        // point.
        transitionState = 1;

        // Direction 0 enters 80 pixels from the top, 1 from the bottom, 2 from the left and 3 from
        // the right, each keeping the other old coordinate. Map sizes in tiles are shifted left by
        // 5, that is multiplied by 32, to give pixels. Any other direction value leaves gameCanvas
        // null.
        switch (dir) {
            case 0:
                gameCanvas = new GameView(newMap, oldX, 80);
                break;
            case 1:
                // The far edge is mapHeight here and mapWidth in case 3; with 40 tiles the entry point is
                // 40 * 32 - 80 = 1200 pixels.
                gameCanvas = new GameView(newMap, oldX, (newMap.mapHeight << 5) - 80);
                break;
            case 2:
                gameCanvas = new GameView(newMap, 80, oldY);
                break;
            case 3:
                gameCanvas = new GameView(newMap, (newMap.mapWidth << 5) - 80, oldY);
                break;
        }
    }

    // 切换场景后恢复游戏
    public static final void resumeGame() {
        // gameCanvas must be non-null here, so one of the map entry methods has to have run first.
        final GameView canvas = gameCanvas;
        switch (transitionState) {
            case 1:
                canvas.centerCamera();
                canvas.updateTileView();
                break;
            case 2:
                // Each pass moves the player by (0, 20) until checkCollision reports none. For
                // example, a player still colliding after two moves but clear after the third ends
                // 60 pixels from where it started.
                while (canvas.checkCollision()) {
                    GameView.player.move(0, 20);
                }
                break;
        }

        // A new Thread is created over the view on every resume, with running set true before it
        // starts.
        gameCanvas.running = true;
        GameView.gameThread = new Thread(gameCanvas);
        GameView.gameThread.start();
        midlet.display.setCurrent(gameCanvas);
    }

    // 进入场景
    public static final void enterStage(TileMap t) {
        // State 2 makes resumeGame push the player clear of collisions, because the player starts
        // at the map's own scrollX and scrollY rather than near an edge.
        transitionState = 2;
        int type = t.type;
        GameState.mapType = t.type;
        gameCanvas = null;
        System.gc();

        if (GameState.musicEnabled) {
            GameState.musicPlayer.stop();
            if (type == 0) {
                int i = random.nextInt(3);
                if (i == 0) {
                    GameState.musicPlayer.setLooping(true);
                    GameState.musicPlayer.open("/assets/music/0.mid", "audio/midi");
                    GameState.musicPlayer.setVolume(GameState.volume);
                } else if (i == 1) {
                    GameState.musicPlayer.setLooping(true);
                    GameState.musicPlayer.open("/assets/music/2.mid", "audio/midi");
                    GameState.musicPlayer.setVolume(GameState.volume);
                } else if (i == 2) {
                    GameState.musicPlayer.setLooping(true);
                    GameState.musicPlayer.open("/assets/music/3.mid", "audio/midi");
                    GameState.musicPlayer.setVolume(GameState.volume);
                }
            } else if (type == 2) {
                GameState.musicPlayer.setLooping(true);
                GameState.musicPlayer.open("/assets/music/ds1.mid", "audio/midi");
                GameState.musicPlayer.setVolume(GameState.volume);
            } else if (type == 1) {
                int i = random.nextInt(3);
                switch (i) {
                    case 0:
                        GameState.musicPlayer.setLooping(true);
                        GameState.musicPlayer.open("/assets/music/liyue1.mid", "audio/midi");
                        GameState.musicPlayer.setVolume(GameState.volume);
                        break;
                    case 1:
                        GameState.musicPlayer.setLooping(true);
                        GameState.musicPlayer.open("/assets/music/liyue2.mid", "audio/midi");
                        GameState.musicPlayer.setVolume(GameState.volume);
                        break;
                    case 2:
                        GameState.musicPlayer.setLooping(true);
                        GameState.musicPlayer.open("/assets/music/liyue3.mid", "audio/midi");
                        GameState.musicPlayer.setVolume(GameState.volume);
                        break;
                }
            }
        }
        // Domain3Stage, for example, sets these to 256 and 1184.
        gameCanvas = new GameView(t, t.scrollX, t.scrollY);
    }
}
