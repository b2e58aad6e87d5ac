/*
 * Base type for anything drawn by a single render call on a Graphics.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Renderable {
    public abstract void render(final Graphics graphics);
}
