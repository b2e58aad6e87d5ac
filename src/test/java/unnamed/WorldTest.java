/*
 * Drives a running game through the emulator to check world behaviour end to end: region teleport,
 * death and respawn, statue revive and heal, a tutorial that locks movement, wrapping of a long
 * tutorial line, and snow and tile animation. All tests share one game started before the class,
 * along with its global GameState and player. Most tests teleport first so they begin on a known
 * map.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/** The world on a running game: teleport, death, statue, tutorial, snow and animated tiles. */
public class WorldTest {

    @BeforeClass
    public static void start() {
        Emu.game();
    }

    /** Map key, region (0 Mondstadt, 1 Liyue, 2 Dragonspine), entry in that region's list. */
    private static GameView teleport(int region, int entry, int mapId) {
        Emu.key(-6);
        // Each wait makes sure the next keys reach the screen meant to read them, first the region
        // canvas and then the list.
        Emu.current(d -> d instanceof RegionSelectCanvas, 5000);
        // The region is picked by counting -4 presses from the first region, and the entry by
        // counting -2 presses from the top of the list.
        for (int i = 0; i < region; i++) Emu.key(-4);
        Emu.key(-5);
        Emu.current(d -> d instanceof List, 5000);
        for (int i = 0; i < entry; i++) Emu.key(-2);
        Emu.key(-5);
        return Emu.map(mapId);
    }

    private static void walkUntil(int key, BooleanSupplier cond) {
        Emu.press(key);
        // The key is released in finally even if the wait times out, so a held key cannot leak
        // into later tests.
        try { Emu.waitFor(cond, 5000); } finally { Emu.release(key); }
    }

    @Test
    public void teleportAndDeathLandThroughMapFactory() {
        GameView v = teleport(1, 0, 149);
        assertTrue(v.mapInfo instanceof LoadedStage);
        assertEquals(149, GameState.mapId);
        // With all four slots marked defeated, setting hp below zero brings up the any-key screen.
        // After a key the game loads map 146 with the flags cleared.
        for (int i = 0; i < 4; i++) GameState.defeated[i] = true;
        GameView.player.setHp(-1);
        Emu.current(d -> d instanceof AnyKeyCanvas, 5000);
        Emu.key('5');
        Emu.map(146);
        assertFalse(GameState.defeated[0]);
    }

    @Test
    public void statueRevivesOnTouchAndHealsOnInteract() throws Exception {
        teleport(2, 1, 146);
        Emu.key('9');
        Emu.waitFor(() -> GameState.currentRole == GameState.roleSlot2, 5000);
        GameView.player.setHp(-1);
        // Once the active role dies, control falls back to slot 1 and slot index 1 is flagged
        // defeated.
        Emu.waitFor(() -> GameState.currentRole == GameState.roleSlot1 && GameState.defeated[1], 5000);
        // Walking right from 70 px left of (960, 540) until slot 1 is no longer defeated checks
        // revive on touch.
        GameView.player.setPosition(960 - 70, 540);
        GameView.player.setHp(1);
        walkUntil(-4, () -> !GameState.defeated[1]);
        // The first int of data2 is skipped, the second is the stored hp and the third the max. A
        // revive sets hp to 30% of the max, truncated, so 1000 gives 300.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(RecordCodec.data2));
        in.readInt();
        int hp = in.readInt();
        assertEquals((int) (in.readInt() * 0.3), hp);
        Emu.key('0');
        assertEquals(GameView.player.getMaxHp(), GameView.player.getHp());
    }

    @Test
    public void tutorialHoldsMovementUntilItsLastLine() {
        teleport(0, 3, 118);
        GameView.player.setPosition(750, 700);
        Emu.waitFor(() -> !GameView.canMove, 5000);
        // Five presses leave the last line open. Both the drag and the held key must then leave x
        // unchanged, and the sixth press at 90 frees movement.
        for (int i = 0; i < 5; i++) Emu.key('5'); // the dialogue has six lines
        int x = GameView.player.getX();
        DisplayAccess da = MIDletBridge.getMIDletAccess().getDisplayAccess();
        da.pointerDragged(200, 100); // a drag, as in touch mode
        Emu.press(-4);
        Emu.sleep(300);
        Emu.release(-4);
        da.pointerReleased(200, 100);
        assertEquals(x, GameView.player.getX());
        Emu.key('5');
        walkUntil(-4, () -> GameView.player.getX() > 820);
    }

    /** Fault: a tutorial line that wraps into more lines than its width foretold threw as its box was drawn. */
    @Test
    public void aLongTutorialLineWrapsOverTheLinesItNeeds() throws Exception {
        ConversationView c = new NkfwConversationView(Emu.running());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 134; i++) text.append('的'); // 12 px each, 19 a line: 8 lines; 1608 px foretold 7
        // The first dialogue entry is swapped by reflection for a speaker and the long text. The
        // test passes as long as drawEntry does not throw.
        Field f = ConversationView.class.getDeclaredField("lines");
        f.setAccessible(true);
        ((Vector) f.get(c)).setElementAt(new String[] {"向导", text.toString()}, 0);
        c.drawEntry(MenuTest.screen(), 0);
    }

    @Test
    public void snowFallsAndGroundTilesAnimate() throws Exception {
        GameView v = teleport(2, 0, 136);
        Field f = GameView.class.getDeclaredField("snowY");
        f.setAccessible(true);
        int[] snow = (int[]) f.get(v);
        int before = Arrays.hashCode(snow);
        // The snow array is held by reference, so its hash changes once the game moves the flakes.
        Emu.waitFor(() -> Arrays.hashCode(snow) != before, 2000);
        TileMap m = v.mapInfo;
        // Tiles are 32 px, so this is the cell under the player. It must hold animTileA, whose
        // mapped tile must then change.
        int col = GameView.player.getX() / 32, row = GameView.player.getY() / 32;
        assertEquals(m.animTileA, TileMap.groundLayer.getCell(col, row));
        int a = TileMap.groundLayer.getAnimatedTile(m.animTileA);
        Emu.waitFor(() -> TileMap.groundLayer.getAnimatedTile(m.animTileA) != a, 2000);
    }
}
