package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TeamWipeTest {

    /** Each fall hands over to the next member alive; the fourth shows the death screen and counts a death. */
    @Test
    public void teamWipe() {
        Emu.game();
        int deaths = ResourceLoader.deaths;
        int[] next = {GameState.roleSlot2, GameState.roleSlot3, GameState.roleSlot4};
        for (int id : next) {
            // HP below zero counts as a fall. player can be null during the handover, hence the
            // null check.
            GameView.player.setHp(-1);
            Emu.waitFor(() -> GameView.player != null && GameView.player.getKind() == id, 5000);
        }
        // The fourth fall leaves no member alive.
        GameView.player.setHp(-1);
        Emu.current(d -> d instanceof AnyKeyCanvas, 5000);
        assertEquals(deaths + 1, ResourceLoader.deaths);
    }
}
