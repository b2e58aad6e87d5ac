package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Enemy with kind 1 whose drawing is done by the subclass through drawContent.
 */
public abstract class AbstractActor extends Enemy {

	public AbstractActor(Image image, int frxWidth, int frxHeight) {
		super(image, frxWidth, frxHeight);
		super.kind = 1;
	}

	public abstract void drawContent(Graphics g, int px,
			int py);

	/**
	 * Passes the parameters straight through to drawContent in the same order.
	 */
	public final void render(Graphics g, int px, int py) {
		this.drawContent(g, px, py);
	}

}
