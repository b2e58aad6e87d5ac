// ScoreServer: a small stand-in for the score server that the statistics screen's upload (ScoreUploader) talks to.
// Run: java stubs/ScoreServer.java [port]   (port defaults to 53556; it listens on 127.0.0.1 only)
// Point the game at it with -Dscores.url=http://127.0.0.1:<port> on the MicroEmulator command line.
// Accounts: accounts.txt beside this file, one "uid password" a line, read once at start.
// GET /api/chat/login.php?uid=U&password=P    -> header "msg: success" if U is listed with P, else "msg: fail"
// GET /api/<any segment>/upload.php?md=..&uid=U&kill=K&score=S
//                                             -> U listed: keeps K and S for U (the last upload wins), "msg: done";
//                                                U not listed: refused, nothing kept, "msg: refused".
//                                                The client sends no password here, so only the uid is checked;
//                                                md is not checked.
// GET /scores                                 -> the kept records as text, one "uid kills score" a line
// Any other path gets 404. The game reads only the msg header.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ScoreServer {
    static final Map<String, String> accounts = new HashMap<>();
    static final Map<String, String> scores = new TreeMap<>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 53556;
        Path self = Path.of(ScoreServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        for (String line : Files.readAllLines(self.resolveSibling("accounts.txt"))) {
            String[] f = line.trim().split("\\s+");
            if (f.length == 2) {
                accounts.put(f[0], f[1]);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ScoreServer::handle);
        server.start();
        System.out.println("ScoreServer on http://127.0.0.1:" + port + ", " + accounts.size() + " accounts");
    }

    static void handle(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String uid = q.get("uid");
        String msg = null;
        StringBuilder body = new StringBuilder();
        int status = 200;
        if (path.equals("/api/chat/login.php")) {
            String password = accounts.get(uid);
            msg = password != null && password.equals(q.get("password")) ? "success" : "fail";
        } else if (path.matches("/api/[^/]+/upload\\.php")) {
            if (accounts.containsKey(uid)) {
                scores.put(uid, q.get("kill") + " " + q.get("score"));
                msg = "done";
            } else {
                msg = "refused";
            }
        } else if (path.equals("/scores")) {
            for (Map.Entry<String, String> e : scores.entrySet()) {
                body.append(e.getKey()).append(' ').append(e.getValue()).append('\n');
            }
        } else {
            status = 404;
        }
        if (msg != null) {
            ex.getResponseHeaders().set("msg", msg);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return q;
    }
}
