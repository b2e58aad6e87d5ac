package unnamed;

import java.util.Enumeration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

/** Runs a MIDlet in MicroEmulator without a window, in the test's JVM and class loader, on an empty record store. */
public final class Emu {
    private Emu() {}

    /** If set (with user.home pointed at an empty folder first), record stores go to files there and outlive a stop. */
    public static boolean keepStores;

    /** Starts the MIDlet (startApp runs in this thread) on a fresh in-memory record store; stops the one before. */
    public static MIDlet start(String midletClass) {
        // Read before stop(), because whether a MIDlet ran decides if the shared inventory list
        // must be emptied.
        boolean ran = MIDletBridge.getMIDletAccess() != null;
        stop();
        // A new run's class loader has an empty inventory list, to which startApp adds the saved one.
        if (ran) GameState.items.removeAllElements();
        // The system class loader keeps the game's statics, such as GameState.items, the same ones
        // the tests read. "memory" gives each start an empty record store.
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320",
            "--rms", keepStores ? "file" : "memory", midletClass});
        MIDlet m = MIDletBridge.getCurrentMIDlet();
        // Fails at once if Headless left no MIDlet or a different one current.
        if (m == null || !m.getClass().getName().equals(midletClass)) throw new AssertionError("not started: " + m);
        return m;
    }

    /** Starts the game, to the touch kit question with its commands on the soft keys (laid out a moment after it shows). */
    public static void touchQuestion() {
        start("com.norrivia.MainMIDlet");
        current(d -> d instanceof TouchControlAlert, 5000);
        // The last soft button gets its command a moment after the alert shows; pressing earlier
        // would hit a key with no command.
        waitFor(() -> ((SoftButton) DeviceFactory.getDevice().getSoftButtons().lastElement()).getCommand() != null, 5000);
    }

    /** Starts the game as a new player does: no touch kit (left soft key 拒绝), to the sound prompt. */
    public static SoundConfirmCanvas soundPrompt() {
        touchQuestion();
        key(-6);
        return (SoundConfirmCanvas) current(d -> d instanceof SoundConfirmCanvas, 5000);
    }

    /** Starts the game as a new player does: sound off at the prompt, past the splash, to the title. */
    public static MainMenuCanvas title() {
        soundPrompt();
        // Right soft key (-7) answers the sound prompt with sound off.
        key(-7);
        return (MainMenuCanvas) current(d -> d instanceof MainMenuCanvas, 15000);
    }

    /** From a new start, starts the game on the title and waits until its map runs. */
    public static GameView game() {
        title();
        key('5');
        return running();
    }

    /** From a new start, starts the game on the title on map mapId and waits until that map runs. */
    public static GameView game(int mapId) {
        title();
        // Set before '5' so the game loads this map rather than its starting one.
        GameState.mapId = mapId;
        key('5');
        return map(mapId);
    }

    /** Waits until a map runs, and returns its view. */
    public static GameView running() {
        return (GameView) current(d -> d instanceof GameView && ((GameView) d).running, 20000);
    }

    /** Waits until map mapId runs, and returns its view. */
    public static GameView map(int mapId) {
        return (GameView) current(d -> d instanceof GameView && ((GameView) d).running
            && ((GameView) d).mapInfo.mapId == mapId, 20000);
    }

    /** Calls destroyApp(true) on the running MIDlet, if any. */
    public static void stop() {
        MIDletAccess ma = MIDletBridge.getMIDletAccess();
        if (ma == null) return;
        // destroyApp's checked exception becomes a test failure.
        try { ma.destroyApp(true); } catch (Exception e) { throw new AssertionError(e); }
    }

    public static Displayable current() {
        MIDletAccess ma = MIDletBridge.getMIDletAccess();
        // Null when no MIDlet runs or it has no display yet.
        DisplayAccess da = ma == null ? null : ma.getDisplayAccess();
        return da == null ? null : da.getCurrent();
    }

    /** Waits until the current Displayable matches, and returns it. */
    public static Displayable current(Predicate<Displayable> p, long timeoutMs) {
        waitFor(() -> current() != null && p.test(current()), timeoutMs);
        return current();
    }

    public static void waitFor(BooleanSupplier cond, long timeoutMs) {
        // A condition already true returns without sleeping; otherwise it is polled every 20 ms
        // until the deadline passes.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!cond.getAsBoolean()) {
            Displayable d = current();
            // The message names the screen showing and its title, which shows where the run
            // stopped.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out on "
                + (d == null ? null : d.getClass().getName() + " \"" + d.getTitle() + "\""));
            sleep(20);
        }
    }

    /** MIDP key codes: soft keys -6/-7, select -5, arrows -1..-4, digits '0'..'9', '*', '#'. */
    public static void press(int keyCode) { button(keyCode, true); }

    /** The device sends a release 50 ms late: wait it out so it can't reach a later screen. */
    public static void release(int keyCode) { button(keyCode, false); sleep(100); }

    public static void key(int keyCode) { press(keyCode); release(keyCode); }

    private static void button(int keyCode, boolean down) {
        J2SEInputMethod im = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        // The first device button with this key code is used.
        for (Enumeration e = DeviceFactory.getDevice().getButtons().elements(); e.hasMoreElements();) {
            J2SEButton b = (J2SEButton) e.nextElement();
            if (b.getKeyCode() != keyCode) continue;
            // '\0' sends the key with no character.
            if (down) im.buttonPressed(b, '\0'); else im.buttonReleased(b, '\0');
            return;
        }
        // An unknown code throws rather than silently pressing nothing.
        throw new IllegalArgumentException("no key " + keyCode);
    }

    public static void tap(int x, int y) {
        DisplayAccess da = MIDletBridge.getMIDletAccess().getDisplayAccess();
        da.pointerPressed(x, y);
        // Press and release at one point make a tap with no drag.
        da.pointerReleased(x, y);
    }

    public static void sleep(long ms) {
        // An interrupt fails the test instead of cutting a wait short.
        try { Thread.sleep(ms); } catch (InterruptedException e) { throw new AssertionError(e); }
    }
}
