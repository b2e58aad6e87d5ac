/*
 * Sends the player's kill count and score to a scores server in two HTTP steps: a login request
 * with uid and password, then an upload request. Each step is judged by the msg response header.
 * Both URLs are built in the constructor, so ResourceLoader.kills and score are read at
 * construction time, not when run executes. run reports the outcome with one alert through
 * GameScreenManager.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class ScoreUploader implements Runnable {
    private static final String HEX_DIGITS = "0123456789ABCDEF";
    private String loginUrl;
    private String uploadUrl;
    private StringBuffer urlBuilder = new StringBuffer();

    ScoreUploader(String uid, String password) {
        // The system property scores.url (e.g. -Dscores.url=http://127.0.0.1:53556) replaces the server's base URL
        String baseUrl = System.getProperty("scores.url");
        if (baseUrl == null) {
            baseUrl = "http://scores.example:53556";
        }
        urlBuilder.append(baseUrl);
        urlBuilder.append("/api/chat/login.php?uid=");
        urlBuilder.append(encodeParam(uid));
        urlBuilder.append("&password=");
        urlBuilder.append(encodeParam(password));
        loginUrl = urlBuilder.toString();

        // A fresh buffer keeps the login URL out of the upload URL.
        urlBuilder = null;
        urlBuilder = new StringBuffer();

        urlBuilder.append(baseUrl);
        urlBuilder.append("/api/genshin/upload.php?md=YOUR_UPLOAD_KEY&uid=");
        urlBuilder.append(encodeParam(uid));
        urlBuilder.append("&kill=");
        urlBuilder.append(ResourceLoader.kills);
        urlBuilder.append("&score=");
        urlBuilder.append(ResourceLoader.score);
        uploadUrl = urlBuilder.toString();
    }

    // Percent-encodes a query value so characters such as '&' or '=' cannot change the request
    private static String encodeParam(String value) {
        // A null value stays null, and StringBuffer.append then writes the text null into the URL.
        if (value == null) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = value.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Falls back to the platform default encoding if UTF-8 is unsupported.
            bytes = value.getBytes();
        }
        StringBuffer encoded = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255; without it, bytes above 127
            // would be negative and c >> 4 would index outside HEX_DIGITS.
            int c = bytes[i] & 0xFF;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == '~') {
                encoded.append((char) c);
            } else {
                // Other bytes become %XX in upper-case hex: '&' (0x26) gives %26, and a two-byte
                // UTF-8 character gives two escapes.
                encoded.append('%');
                encoded.append(HEX_DIGITS.charAt(c >> 4));
                encoded.append(HEX_DIGITS.charAt(c & 0xF));
            }
        }
        return encoded.toString();
    }

    public final void run() {
        HttpConnection connection = null;
        try {
            connection = (HttpConnection) Connector.open(loginUrl, Connector.READ);
            String loginStatus = connection.getHeaderField("msg");
            connection.close();
            // The upload request is sent only after the login reply's msg is success; any other
            // value shows the UID or password error.
            if (loginStatus.equals("success")) {
                connection = (HttpConnection) Connector.open(uploadUrl, Connector.READ);
                loginStatus = connection.getHeaderField("msg");
                connection.close();
                if (loginStatus.equals("done")) {
                    GameScreenManager.showInfoAlert("上传成功");
                } else {
                    GameScreenManager.showErrorAlert("上传失败");
                }
            } else {
                GameScreenManager.showErrorAlert("UID或密码错误");
            }
        } catch (Exception e) {
            // No answer, or one without its msg header: the upload failed
            GameScreenManager.showErrorAlert("上传失败");
            try {
                if (connection != null) connection.close();
            } catch (Exception ce) {
            }
        }
    }
}
