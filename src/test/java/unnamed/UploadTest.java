/*
 * The test class starts a score server as a separate java process and the game once for all its
 * tests. The server runs on a free port, and the scores.url property points the game at it. Each
 * test enters a UID and password on the upload form reached from the statistics screen. It then
 * checks the text of the Alert that the game shows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class UploadTest {

    private static Process server;
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        int port;
        // Port 0 lets the OS pick a free port. The socket is closed again so the child process can
        // bind it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // This uses the single-file source launch of java. Merging stderr into stdout means one
        // reader sees all the server's output.
        server = new ProcessBuilder("java", "stubs/ScoreServer.java", String.valueOf(port)).redirectErrorStream(true).start();
        // Blocks until the server prints its first line, which marks it as listening; the line
        // itself is discarded.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        url = "http://127.0.0.1:" + port;
        System.setProperty("scores.url", url);
        Emu.start("com.norrivia.MainMIDlet");
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    /** From the statistics screen, as a player uploads: its right soft key, the two fields, 上传. */
    private static String upload(String uid, String password) {
        GameScreenManager.showStatsScreen();
        Emu.current(d -> d instanceof StatsCanvas, 5000);
        Emu.key(-7);
        Form form = (Form) Emu.current(d -> d instanceof UploadForm, 5000);
        ((TextField) form.get(1)).setString(uid);
        ((TextField) form.get(2)).setString(password);
        Emu.key(-7);
        return ((Alert) Emu.current(d -> d instanceof Alert, 10000)).getString();
    }

    @Test
    public void uploadIsRecordedByTheServer() throws Exception {
        // The server's /scores page echoes these as the line "uid kills score", as checked below.
        ResourceLoader.kills = 17;
        ResourceLoader.score = 4321;
        assertEquals("上传成功", upload("1001", "secret1"));
        assertEquals("1001 17 4321", new Scanner(new URL(url + "/scores").openStream()).nextLine());
    }

    /** A reply without the msg header (the stand-in's 404) shows the failure. */
    @Test
    public void uploadWithNoAnswerShowsFailure() {
        // The finally block restores the working URL, so tests that run later reach the server
        // whatever their order.
        System.setProperty("scores.url", url + "/none");
        try {
            assertEquals("上传失败", upload("1001", "secret1"));
        } finally {
            System.setProperty("scores.url", url);
        }
    }

    @Test
    public void wrongPasswordIsRefused() {
        assertEquals("UID或密码错误", upload("1001", "wrong"));
    }
}
