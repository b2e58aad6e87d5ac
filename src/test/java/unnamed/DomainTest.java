package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Realm objects enter their domains; the domains' exits leave them, the reward exits with their rewards. */
public class DomainTest {

    /** Walks onto the object at x, y from its left, uses it (0) and waits for the map it leads to. */
    private static void use(int x, int y, int mapId) {
        // Starts 70 px left of and 42 px above the object, so holding right (-4) walks up to it
        // until GameView shows its hint.
        GameView.player.setPosition(x - 70, y - 42);
        Emu.press(-4);
        // Released in finally so a timed-out walk leaves no key held for the next step.
        try { Emu.waitFor(() -> GameView.showHint, 3000); } finally { Emu.release(-4); }
        Emu.key('0');
        Emu.map(mapId);
    }

    private static int count(int from, int to) {
        int n = 0;
        // Inclusive at both ends, so count(3, 5) sums three entries' quantities.
        for (int i = from; i <= to; i++) n += ((SaveItem) GameState.items.elementAt(i)).quantity;
        return n;
    }

    @Test
    public void realmEntersItsDomainAndExitsReward() {
        Emu.game(137);
        use(480, 192, -5);
        int relics = GameState.items.size();
        long mora = ResourceLoader.mora;
        // Expected experience after the reward: the current value plus 120 per world level counted
        // from 1, e.g. world level 2 adds 360.
        int stage = ResourceLoader.adventureExp + 120 * (ResourceLoader.worldLevel + 1);
        use(256, 160, 137); // mode 0: artifacts
        assertEquals(137, GameState.mapId);
        assertTrue(GameState.items.size() > relics);
        assertEquals(mora + 2000, ResourceLoader.mora);
        assertEquals(stage, ResourceLoader.adventureExp);

        Emu.game(-7);
        int books = count(3, 5);
        use(256, 160, 126); // mode 2: items 3-5
        assertTrue(count(3, 5) > books);
        assertEquals(126, GameState.mapId);

        Emu.game(-6);
        mora = ResourceLoader.mora;
        stage = ResourceLoader.adventureExp + 120 * (ResourceLoader.worldLevel + 1);
        // Only mora and experience are checked, since the items this mode gives may all come out
        // 0.
        use(256, 160, 129); // mode 1: items 5-7, which may all come out 0
        assertEquals(mora + 2000, ResourceLoader.mora);
        assertEquals(stage, ResourceLoader.adventureExp);

        Emu.game(-3);
        use(1024, 896, 133); // the plain exit
        assertEquals(133, GameState.mapId);
    }
}
