package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EdgeTest {

    private static void view(int mapId) {
        Emu.current(d -> d instanceof GameView && ((GameView) d).running && ((GameView) d).mapInfo.speed == mapId, 20000);
    }

    /** From x, y holds an arrow key until the map beyond that side runs. */
    private static void cross(int key, int x, int y, int mapId) {
        GameView.player.setPosition(x, y);
        Emu.press(key);
        try { view(mapId); } finally { Emu.release(key); }
    }

    @Test
    public void eachSideLoadsItsNeighbour() {
        Emu.title();
        GameState.mapId = 131;
        Emu.key('5');
        view(131);
        cross(-4, 1210, 640, 135); // 131 right -> 135
        assertEquals(135, GameState.mapId);
        cross(-1, 640, 10, 138); // 135 up -> 138
        cross(-2, 640, 1210, 135); // 138 down -> 135
        cross(-3, 10, 640, 131); // 135 left -> 131
        assertEquals(131, GameState.mapId);
    }
}
