package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EdgeTest {

    /** From x, y holds an arrow key until the map beyond that side runs. */
    private static void cross(int key, int x, int y, int mapId) {
        // The tests start 10 or 1210 px along the crossed axis, near that side.
        GameView.player.setPosition(x, y);
        Emu.press(key);
        // The key is released in finally so a map that never loads leaves no key held.
        try { Emu.map(mapId); } finally { Emu.release(key); }
    }

    @Test
    public void eachSideLoadsItsNeighbour() {
        Emu.game(131);
        cross(-4, 1210, 640, 135); // 131 right -> 135
        assertEquals(135, GameState.mapId);
        cross(-1, 640, 10, 138); // 135 up -> 138
        cross(-2, 640, 1210, 135); // 138 down -> 135
        cross(-3, 10, 640, 131); // 135 left -> 131
        assertEquals(131, GameState.mapId);
    }
}
