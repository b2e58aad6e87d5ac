package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norrivia.MainMIDlet;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.media.Player;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The menu screens, driven with keys from the start as a player does. */
public class MenuTest {

    /**
     * Waits up to 20 s for a screen of class c.
     */
    static Displayable until(Class<?> c) { return Emu.current(c::isInstance, 20000); }

    /** A new start to the running game; startApp adds the inventory to the list a start before left. */
    static GameView game() {
        // A current screen means an earlier start still runs.
        if (Emu.current() != null) GameState.items.removeAllElements();
        return Emu.game();
    }

    static Graphics screen() { return Image.createImage(240, 320).getGraphics(); }

    /**
     * Sets the popup that is down steps below the form's first item to its entry n. MicroEmulator
     * tells the form only when a popup opens (and then focuses the first item), so a player there
     * opens it a second time to make the choice count.
     */
    static void choose(Displayable form, int down, int n) {
        // The second pass resets n to 0: it reopens the same popup and confirms without moving.
        for (int pass = 0; pass < 2; pass++, n = 0) {
            for (int i = 0; i < down; i++) Emu.key(-2);
            Emu.key(-5);
            // Each popup opens as a List; the pass ends once the form is current again.
            Emu.current(d -> d instanceof List, 5000);
            for (int i = 0; i < n; i++) Emu.key(-2);
            Emu.key(-5);
            Emu.current(d -> d == form, 5000);
        }
    }

    /** From the running game: pause menu, characters, the first one's info, then her training. */
    static Chooser toTraining() {
        // -7 opens the pause menu; -6 on the character info opens training.
        Emu.key(-7);
        until(PauseMenuCanvas.class);
        Emu.key(-5);
        until(CharacterListScreen.class);
        Emu.key(-5);
        until(CharacterInfoCanvas.class);
        Emu.key(-6);
        return (Chooser) until(Chooser.class);
    }

    static SaveItem item(int i) { return (SaveItem) GameState.items.elementAt(i); }

    static Object field(Object o, String name) throws Exception {
        // Only fields declared by o's own class are found, not inherited ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Jobs 2 and 3: sound prompt, splash, title with music, settings and back, start; a track ends when the next begins. */
    @Test
    public void soundOnGoesThroughSplashToTitleMusicAndGame() throws Exception {
        Emu.soundPrompt();
        Emu.key(-6);
        until(SplashCanvas.class);
        until(MainMenuCanvas.class);
        // With sound on, the title's music is playing.
        assertTrue(GameState.musicPlayer.isPlaying());
        Emu.key(-6);
        until(SettingsForm.class);
        Emu.key(-6);
        until(MainMenuCanvas.class);
        Emu.key('5');
        until(LoadingCanvas.class);
        assertEquals(121, Emu.running().mapInfo.mapId);
        // The track is taken before pausing; after the game resumes it must be closed.
        Player track = (Player) field(GameState.musicPlayer, "player");
        Emu.key(-7);
        until(PauseMenuCanvas.class);
        Emu.key(-7);
        Emu.running();
        assertEquals("the old map's track stops", Player.CLOSED, track.getState());
    }

    /** Faults: 开启 picked again in the settings left the track before playing unclosed; looping off still looped. */
    @Test
    public void musicOnPickedAgainClosesTheTrackBeforeAndLoopsOnlyWhenAsked() throws Exception {
        Emu.soundPrompt();
        Emu.key(-6);
        until(MainMenuCanvas.class);
        Emu.key(-6);
        Displayable f = until(SettingsForm.class);
        choose(f, 1, 0);
        // The track from the first choice must be closed by the second.
        Player track = (Player) field(GameState.musicPlayer, "player");
        choose(f, 1, 0);
        assertEquals(Player.CLOSED, track.getState());
        assertTrue(GameState.musicPlayer.isPlaying());
        MusicPlayer once = new MusicPlayer();
        once.setLooping(false);
        once.open("/assets/music/0.mid", "audio/midi");
        // No listener on the player, so nothing restarts it when the media ends.
        assertNull("no restart at the end", field(field(once, "player"), "vListeners"));
        once.stop();
    }

    /** Job 4 (delete: SaveTest): the volume moves with no music playing, and each popup takes. */
    @Test
    public void settingsSetVolumeTouchKitSoundAndDebug() {
        Emu.title();
        Emu.key(-6);
        SettingsForm f = (SettingsForm) until(SettingsForm.class);
        // Two downs reach the volume; left then select set it to 40.
        Emu.key(-2);
        Emu.key(-2);
        Emu.key(-3);
        Emu.key(-5);
        Emu.waitFor(() -> GameState.volume == 40, 2000);
        // Back up to the first item, so choose() counts steps from there.
        Emu.key(-1);
        Emu.key(-1);
        choose(f, 0, 1);
        choose(f, 1, 1);
        choose(f, 4, 1);
        assertTrue(GameState.touchMode && GameState.musicEnabled && GameState.musicPlayer.isPlaying() && GameState.debugEnabled);
        Emu.key(-6);
        until(MainMenuCanvas.class);
    }

    /** Jobs 5 and 8: each pause-menu entry opens its screen and comes back; back to the game, quit to the title. */
    @Test
    public void pauseMenuOpensEachScreenAndLeads() {
        game();
        Emu.key(-7);
        until(PauseMenuCanvas.class);
        Emu.key(-5);
        until(CharacterListScreen.class);
        Emu.key(-6);
        until(PauseMenuCanvas.class);
        Emu.key(-2);
        Emu.key(-5);
        ((InventoryCanvas) until(InventoryCanvas.class)).paint(screen());
        Emu.key(-7);
        until(PauseMenuCanvas.class);
        for (int i = 0; i < 3; i++) Emu.key(-2);
        Emu.key(-5);
        ((StatsCanvas) until(StatsCanvas.class)).paint(screen());
        Emu.key(-6);
        until(PauseMenuCanvas.class);
        Emu.key(-1);
        Emu.key(-5);
        until(TeamConfigForm.class);
        Emu.key(-6);
        until(PauseMenuCanvas.class);
        Emu.key(-7);
        Emu.running();
        Emu.key(-7);
        until(PauseMenuCanvas.class);
        Emu.key(-6);
        until(MainMenuCanvas.class);
    }

    /** Minimised and restored, the host calls pauseApp then startApp; the game goes on with its inventory. */
    @Test
    public void pauseAndStartAgainLeaveTheGameAndInventoryAsTheyWere() throws Exception {
        GameView view = game();
        int size = GameState.items.size();
        // Same order as a host minimising then restoring the app.
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        // The same view object, not a rebuilt one.
        assertSame(view, Emu.current());
        toTraining();
        // startApp did not add the inventory a second time.
        assertEquals(size, GameState.items.size());
    }

    /** Jobs 6 and 7: level up, refused when the books run out, equip and upgrade an artifact, raise a talent, save. */
    @Test
    public void trainingSpendsMaterialsRefusesWhenShortEquipsAndSaves() throws Exception {
        game();
        Artifact a = new Artifact();
        a.kind = 1001;
        a.name = "a";
        // Level -1 before equipping; equipping sets it to 0.
        a.level = -1;
        a.setIconByKind();
        a.rollAffixes();
        GameState.items.addElement(a);
        Chooser c = toTraining();
        Emu.key(-7);
        Emu.key(-5);
        // Level 10 reached with 49 of item 3 left.
        assertEquals(10, Chooser.currentCharacter.getLevel());
        assertEquals(49, item(3).quantity);
        // No item 3 left, so the next level-up is refused.
        item(3).quantity = 0;
        Emu.key(-5);
        assertEquals("refused: 资源不足", -1, field(c, "errorCode"));
        assertEquals(-1, field(c, "state"));
        assertEquals(10, Chooser.currentCharacter.getLevel());
        Emu.key(-5);
        Emu.key(-6);
        Emu.key(-4);
        Emu.key(-5);
        until(RelicList.class);
        Emu.key(-5);
        Emu.current(d -> d == c, 5000);
        assertEquals(0, a.level);
        Emu.key(-7);
        Emu.key(-5);
        assertEquals(1, a.quality);
        assertEquals(29, item(0).quantity);
        Emu.key(-6);
        Emu.key(-4);
        Emu.key(-7);
        Emu.key(-5);
        assertEquals(27, item(5).quantity);
        Emu.key(-6);
        Emu.key(-6);
        until(CharacterInfoCanvas.class);
        byte[] saved = MainMIDlet.loadRole(0);
        // The saved role holds the level as an int at offset 12 and 2 at byte 52.
        assertEquals(10, ByteBuffer.wrap(saved).getInt(12));
        assertEquals(2, saved[52]);
    }

    /** Fault: a second confirm at talent 13 before a repaint indexed past the cost table (and killed the event thread). */
    @Test
    public void talentCapIsCheckedOnTheRowRaised() {
        game();
        // 1000 of each of items 5-7, so talent raises never run short.
        for (int i = 5; i < 8; i++) item(i).quantity = 1000;
        toTraining();
        Emu.key(-3);
        Emu.key(-2);
        Emu.key(-7);
        // Eleven confirms, then '5' and select pressed together so two confirms arrive before a
        // repaint.
        for (int i = 1; i < 12; i++) Emu.key('5');
        Emu.press('5');
        Emu.press(-5);
        Emu.release('5');
        Emu.release(-5);
        // Each poll presses select and the left soft key until the info screen shows.
        Emu.waitFor(() -> {
            Emu.key(-5);
            Emu.key(-6);
            return Emu.current() instanceof CharacterInfoCanvas;
        }, 5000);
        // Byte 53 of the saved role ends at 13.
        assertEquals(13, MainMIDlet.loadRole(0)[53]);
    }

    /** Job 11 and the fault: the death screen paints (no copyArea on its Graphics), any key respawns on map 146. */
    @Test
    public void deathScreenPaintsAndAnyKeyRespawnsOnMap146() {
        game();
        // All four marked defeated, then hp below zero, brings up the death screen.
        for (int i = 0; i < 4; i++) GameState.defeated[i] = true;
        GameView.player.setHp(-1);
        ((AnyKeyCanvas) until(AnyKeyCanvas.class)).paint(screen());
        Emu.key('5');
        Emu.map(146);
        // One death counted on a fresh start.
        assertEquals(1, ResourceLoader.deaths);
    }
}
