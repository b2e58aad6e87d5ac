/*
 * Loads a dialogue script from a resource once, at construction, and draws one of its entries on
 * request as a box across the lower quarter of the canvas. The script is decoded as UTF-8 and
 * split on ";" into entries, and each entry is split on "@" into a speaker name and body text,
 * which drawEntry reads as elements 0 and 1. Callers step idx upward, and asking for an index past
 * the last entry hides the view and sets GameView.canMove back to true.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 对话界面
 */
public abstract class ConversationView {
    // 画面Y轴坐标
    private int boxY;
    // 画面字体
    private Font font;
    // 是否可视
    private boolean visible;
    /**
     * Read by loadConversation, so the constructor must set it before that call.
     */
    private String resourcePath;
    private Canvas canvas;
    /**
     * Holds one String[] per script entry, in file order, and stays empty if loading fails.
     */
    private Vector lines;
    /**
     * Set by drawEntry to the body text length, which sizes the line buffer.
     */
    private int lineCount;

    protected ConversationView(String path, Canvas c) {
        lines = new Vector();
        font = Font.getDefaultFont();
        resourcePath = path;
        canvas = c;

        // Loading runs here so entries are ready before the first drawEntry. Any failure is caught
        // below and leaves lines empty, including a missing resource, where getResourceAsStream
        // returns null. With no entries, every index then hides the view.
        loadConversation();
    }

    private void loadConversation() {
        try {
            InputStream is = getClass().getResourceAsStream(resourcePath);
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                dos.write(buffer, 0, bytesRead);
            }
            dos.close();
            is.close();
            byte[] data = baos.toByteArray();
            String content = new String(data, "UTF-8");
            String[] entries = ResourceLoader.splitString(content, ";");
            for (int i = 0; i < entries.length; ++i) {
                String[] sub = ResourceLoader.splitString(entries[i], "@");
                lines.addElement(sub);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void drawEntry(Graphics g, int idx) {
        if (idx < lines.size()) {
            // With a 320-pixel-high canvas this is 320 / 4 * 3 - 10 = 230, so the box spans 230 to
            // 310 and the name tab spans 220 to 230.
            boxY = canvas.getHeight() / 4 * 3 - 10;
            visible = true;
            String[] str = (String[]) lines.elementAt(idx);
            g.setColor(0, 0, 0);
            g.fillRect(0, boxY, canvas.getWidth(), canvas.getHeight() / 4);
            g.fillRect(5, boxY - 10, 30, 10);
            g.setColor(136, 140, 19);
            g.drawRect(0, boxY, canvas.getWidth(), canvas.getHeight() / 4);
            g.drawRect(5, boxY - 10, 30, 10);
            g.setColor(255, 255, 255);
            g.drawString(str[0], 6, canvas.getHeight() / 4 * 3 - 10, Graphics.TOP | Graphics.LEFT);
            String text = str[1];
            int wid = this.canvas.getWidth();
            // The wrapping below puts at least one character on a line, so the buffer holds one line
            // per character; the slots it leaves unfilled stay null and are not drawn.
            this.lineCount = text.length();
            String[] buf = new String[this.lineCount];
            int len = 0;
            int m = 0;
            for (int k = 0; m < text.length(); ++k) {
                // Greedy wrap: len grows while one more character still fits in the canvas width
                // minus 10, and stops early at the end of the text. Each pass cuts the fitted run
                // and starts the next line where that run ended.
                while (this.font.substringWidth(text, m, len + 1) <= wid - 10) {
                    ++len;
                    if (m + len == text.length()) {
                        break;
                    }
                }
                buf[k] = text.substring(m, m + len);
                m += len;
                len = 0;
            }
            for (int i = 0; i < buf.length && buf[i] != null; i++) {
                String word = buf[i];
                // Lines start 4 pixels below three quarters of the height and step down by the
                // font height plus 2.
                g.drawString(word, 5, canvas.getHeight() / 4 * 3 + 4 + i * (this.font.getHeight() + 2), 0);
            }
        } else {
            visible = false;
            GameView.canMove = true;
        }
    }
}
