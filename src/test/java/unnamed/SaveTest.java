/*
 * Drives one save through its whole life. A game is started and its RMS records are read directly.
 * The player moves to map 113 and pauses, an autosave runs, and the team changes. The game then
 * quits and restarts, and finally deletes its stores from the settings. Each step checks what the
 * records hold and what the next run restores. The static block runs before any test, so every
 * store the game opens lives under the new home.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.MenuTest.choose;
import static unnamed.Emu.running;
import static unnamed.MenuTest.until;

import java.nio.file.Files;
import java.nio.file.Paths;
import javax.microedition.lcdui.Command;
import javax.microedition.rms.RecordStore;
import com.norrivia.MainMIDlet;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The save in RMS, kept in files under a new home so that it outlives a stop as on a phone. */
public class SaveTest {
    static {
        try {
            // createTempDirectory gives each JVM a fresh, uniquely named folder under target, so
            // stores left by earlier runs never seed this one.
            System.setProperty("user.home", Files.createTempDirectory(Paths.get("target"), "home").toAbsolutePath().toString());
        } catch (Exception e) {
            // A static initializer cannot throw a checked exception; wrapping it in Error stops
            // the class from loading, so no test runs against the real home.
            throw new Error(e);
        }
        Emu.keepStores = true;
    }

    static String record(String store, int id) throws Exception {
        // Passing false means the store must already exist, so a missing store fails the test
        // instead of being created empty.
        RecordStore rs = RecordStore.openRecordStore(store, false);
        try {
            return new String(rs.getRecord(id), "UTF-8");
        } finally {
            // MIDP counts opens, so each open needs its close, even when getRecord throws.
            rs.closeRecordStore();
        }
    }

    /** Quits from the pause menu through the title; a new run then starts with what startApp does not set. */
    static void quitAndRestart() {
        Emu.key(-7);
        until(PauseMenuCanvas.class);
        Emu.key(-6);
        quitAtTitle();
    }

    static void quitAtTitle() {
        until(MainMenuCanvas.class);
        Emu.key(-7);
        Emu.waitFor(() -> !(Emu.current() instanceof MainMenuCanvas), 5000);
        // Runs only after the title is gone, so the next run starts from an empty list and role 0.
        GameState.items.removeAllElements();
        GameState.currentRole = 0;
    }

    /** Jobs 1, 9, 10 and 4's delete: stores written, map and team kept over pauseApp and a quit, defaults after delete. */
    @Test
    public void saveKeepsMapAndTeamAcrossRestartsUntilDeleted() throws Exception {
        Emu.game();
        int x = GameView.player.getX(), y = GameView.player.getY();
        assertEquals("0;0;201;202;204", record("profile", 1));
        assertEquals("736;416;121", record("profile", 2));
        RecordStore roles = RecordStore.openRecordStore("RoleCfg", false);
        // RoleCfg holds one record per role, 14 in all; the last one is 55 bytes long.
        assertEquals(14, roles.getNumRecords());
        assertEquals(55, roles.getRecordSize(14));
        roles.closeRecordStore();

        Emu.key(-6);
        until(RegionSelectCanvas.class);
        Emu.key(-5);
        until(TeleportList.class);
        Emu.key(-2);
        Emu.key(-5);
        Emu.map(113);
        Emu.key(-6);
        until(RegionSelectCanvas.class);
        // The tap on the region screen leaves it and loads the map, as the LoadingCanvas wait
        // shows.
        Emu.tap(200, 300);
        until(LoadingCanvas.class);
        running();
        assertTrue("the map comes back with its enemies", TileMap.sprites != null);
        MIDletBridge.getMIDletAccess().pauseApp();
        // After pauseApp, the last field of profile record 2 follows the map, changing from 121 to
        // 113.
        assertTrue(record("profile", 2).endsWith(";113"));

        GameState.autoSave = true;
        // The 7 HP loss makes the role differ from its start, so the record comparison shows that
        // the pause key really saved it.
        GameView.player.setHp(GameView.player.getHp() - 7);
        Emu.key(-7);
        until(PauseMenuCanvas.class);
        GameState.autoSave = false;
        assertArrayEquals("autosave on the pause key holds the role's latest state", RecordCodec.data1, MainMIDlet.loadRole(0));
        Emu.key(-1);
        Emu.key(-5);
        choose(until(TeamConfigForm.class), 0, 2);
        Emu.key(-6);
        until(PauseMenuCanvas.class);
        Emu.key(-7);
        running();
        assertEquals("the game plays a role of the new team", 101, GameView.player.getKind());
        quitAndRestart();
        // The quit rewrote the second field of profile record 1 from 0 to 101, the kind now in
        // play.
        assertEquals("0;101;201;202;204", record("profile", 1));

        assertEquals(113, Emu.game().mapInfo.mapId);
        assertEquals(101, GameView.player.getKind());
        Emu.key(-7);
        until(PauseMenuCanvas.class);
        Emu.key(-6);
        until(MainMenuCanvas.class);
        Emu.key(-6);
        SettingsForm f = (SettingsForm) until(SettingsForm.class);
        // MicroEmulator never focuses a button (StringItem): its command comes as a phone sends it.
        f.commandAction(new Command("删除！", Command.ITEM, 1), f.get(3));
        // In MIDP, listRecordStores returns null when no store exists, so the delete removed every
        // store.
        assertNull(RecordStore.listRecordStores());
        Emu.key(-6);
        quitAtTitle();

        Emu.title();
        assertEquals("0;0;201;202;204", record("profile", 1));
        assertEquals(121, GameState.mapId);
        quitAtTitle();
        Emu.game();
        // The deleted save puts a new game back on the same start position as the first run.
        assertEquals("a quit at the title keeps the start position", x, GameView.player.getX());
        assertEquals(y, GameView.player.getY());
    }
}
