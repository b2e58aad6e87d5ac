package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import javax.microedition.lcdui.game.Sprite;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/** Walking on map 121 in touch mode: keys in eight directions, drags, the object layer, water, the sides. */
public class WalkTest {
    private static GameView view;

    @BeforeClass
    public static void start() {
        Emu.title();
        // This must be set before '5' starts the game.
        GameState.touchMode = true; // as the settings' touch kit option does
        Emu.key('5');
        view = Emu.running();
    }

    /** Puts the player at x, y, holds the keys for ms; returns how far the player and the camera moved. */
    private static int[] hold(int x, int y, long ms, int... keys) {
        // The camera is centred and the tiles refreshed first, so the baseline comes from a
        // settled view.
        GameView.player.setPosition(x, y);
        view.centerCamera();
        view.updateTileView();
        int cx = GameView.cameraX, cy = GameView.cameraY;
        for (int k : keys) Emu.press(k);
        Emu.sleep(ms);
        for (int i = keys.length - 1; i >= 0; i--) Emu.release(keys[i]); // the side key first
        Emu.sleep(150); // until the last step is done
        return new int[] {GameView.player.getX() - x, GameView.player.getY() - y,
            GameView.cameraX - cx, GameView.cameraY - cy};
    }

    @Test
    public void walksEightWaysAndByDragTheCameraFollows() {
        int[][] keys = {{-1}, {-2}, {-3}, {-4}, {-1, -4}, {-1, -3}, {-2, -4}, {-2, -3}};
        // signs[i] is the expected x and y direction for keys[i]: -1 goes up, -2 down, -3 left, -4
        // right.
        int[][] signs = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}, {1, -1}, {-1, -1}, {1, 1}, {-1, 1}};
        for (int i = 0; i < keys.length; i++) {
            int[] d = hold(640, 640, 300, keys[i]);
            for (int a = 0; a < 2; a++) {
                assertEquals("keys " + Arrays.toString(keys[i]), signs[i][a], Integer.signum(d[a]));
                // The camera moves exactly as far as the player, which holds only while it stays
                // clear of the map's edges around 640, 640.
                assertEquals(d[a], d[a + 2]);
            }
        }
        DisplayAccess da = MIDletBridge.getMIDletAccess().getDisplayAccess();
        GameView.player.setPosition(640, 640);
        // Dragging right of the press point walks right. Dragging above it then walks up.
        da.pointerPressed(120, 200);
        da.pointerDragged(200, 200);
        Emu.waitFor(() -> GameView.player.getX() > 700, 3000);
        da.pointerDragged(120, 120);
        Emu.waitFor(() -> GameView.player.getY() < 580, 3000);
        da.pointerReleased(120, 120);
    }

    @Test
    public void objectTilesBlockEveryStepButNotSwimming() throws Exception {
        Field f = TileMap.class.getDeclaredField("objectIds");
        Field w = TileMap.class.getDeclaredField("landIds");
        f.setAccessible(true);
        w.setAccessible(true);
        short[] objects = (short[]) f.get(null), objectsBefore = objects.clone();
        short[] land = (short[]) w.get(view.mapInfo), landBefore = land.clone();
        try {
            // objectIds is laid out row by row, 40 cells a row: row 15 is y 480-511.
            Arrays.fill(objects, 15 * 40, 16 * 40, (short) 1); // a wall across rows y 480-511
            Arrays.fill(objects, 25 * 40, 26 * 40, (short) 1); // and across y 800-831
            // the feet (y+50 to y+60) may not enter a wall row
            assertTrue(hold(640, 530, 600, -1)[1] + 530 >= 462);
            assertTrue(hold(640, 470, 600, -1, -4)[1] + 470 >= 462);
            // Feet bottom y+60 must stay above 800, the second wall's top edge, so y <= 740.
            assertTrue(hold(640, 700, 600, -2, -3)[1] + 700 <= 740);
            Arrays.fill(land, (short) 0); // off the land mask: water
            // In water the walls do not stop the player: y < 420 puts the feet above row 15.
            assertTrue(hold(640, 530, 1500, -1)[1] + 530 < 420);
        } finally {
            // These arrays belong to the map that every test in this class walks, so they are put
            // back even when an assert fails.
            System.arraycopy(landBefore, 0, land, 0, land.length);
            System.arraycopy(objectsBefore, 0, objects, 0, objects.length);
        }
    }

    /** Map 121's own pond (tiles 30-33, rows 17-19) right of the start and rocks (tiles 25-27, row 13) above it. */
    @Test
    public void fromTheStartSwimsAcrossThePondAndStopsAtTheRocks() throws Exception {
        Sprite swim = (Sprite) MenuTest.field(view, "swimSprite");
        // A 0 ms hold only places the player and resets the camera.
        hold(824, 544, 0); // where a new game puts the player
        Emu.press(-4);
        Emu.waitFor(swim::isVisible, 3000);
        Emu.waitFor(() -> !swim.isVisible(), 3000); // out on the far bank
        Emu.release(-4);
        assertTrue(GameView.player.getX() > 1028);
        assertTrue(hold(824, 544, 2000, -1)[1] + 544 > 388); // the feet stay below the rocks
        CombatTest.slot(4, 302);
        Emu.key('#');
        Emu.waitFor(() -> GameView.player != null && GameView.player.getKind() == 302, 5000);
        hold(824, 544, 0);
        Emu.press(-4);
        Emu.waitFor(() -> GameView.player.getX() > 980, 3000); // role 302 walks the pond
        assertFalse(swim.isVisible());
        Emu.release(-4);
        // '7' returns to role 0 so that later tests start with the same player.
        Emu.key('7');
        Emu.waitFor(() -> GameView.player != null && GameView.player.getKind() == 0, 5000);
    }

    @Test
    public void diagonalsStopAtTheSides() {
        assertTrue(hold(1200, 640, 600, -2, -4)[0] + 1200 < 1233);
        assertTrue(hold(20, 640, 600, -2, -3)[0] + 20 > -13);
    }

    /** Walking down until the camera is 1-15 px into a tile row: every cell the view covers holds a tile. */
    @Test
    public void everyRowAndColumnTheViewShowsIsDrawn() {
        hold(640, 640, 0);
        // This steps down at most 20 times until the camera is 1-15 px into a row.
        for (int n = 0; n < 20 && (GameView.cameraY % 32 == 0 || GameView.cameraY % 32 > 15); n++) Emu.key(-2);
        int cx = GameView.cameraX, cy = GameView.cameraY;
        assertTrue(cy % 32 >= 1 && cy % 32 <= 15);
        // Rows run from the one at cy through the one holding the view's last pixel row, cy +
        // height - 1.
        for (int row = cy / 32; row <= (cy + view.getHeight() - 1) / 32; row++)
            for (int col = cx / 32; col <= (cx + view.getWidth() - 1) / 32; col++)
                assertTrue(col + "," + row, TileMap.groundLayer.getCell(col, row) != 0);
    }
}
