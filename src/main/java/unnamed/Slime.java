package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A slime enemy; the width it is built with picks the element it carries.
 */
public final class Slime extends Enemy {

    private int variant;
    public static Image imageA;
    public static Image imageB;
    public static Image imageC;
    private static Image cachedImage;
    private static final int[] healthTable = {3000, 5000, 7000, 10000, 14000, 18000, 24000, 28000, 32000};

    public Slime(Image image, int width, int height) {
        super(image, width, height);
        // Width 80 selects variant 0; any other width selects variant 1.
        if (width == 80) {
            variant = 0;
        } else {
            variant = 1;
        }
        // ResourceLoader.worldLevel must be 0..8 for the nine entries of healthTable; a slime
        // starts at full health.
        hp = healthTable[ResourceLoader.worldLevel];
        maxHp = healthTable[ResourceLoader.worldLevel];
        moveSpeed = 2;
        // The first slime builds this image and all slimes share it; release clears it, so the
        // next slime rebuilds it.
        if (null == cachedImage) cachedImage = makeTransparent();
        this.scoreValue = 2;
    }

    public final void attack() {
    }

    public final Image getImage() {
        return cachedImage;
    }

    public final void render(Graphics g, int x, int y) {
        // The element is set after the base paint, so it shows from the next frame.
        super.render(g, x, y);
        if (variant == 0) {
            setElement(6);
        } else if (variant == 1) {
            setElement(5);
        }
    }

    public final void release() {
        super.release();
        imageA = null;
        cachedImage = null;
        imageC = null;
        imageB = null;
    }
}
