/*
 * Draws the death screen: a full-view overlay image built from a single repeated ARGB value, the
 * die.png picture, and a hint line whose wording depends on whether the device reports pointer
 * events. Input callbacks other than key and pointer presses do nothing.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shown after death. Any key press or pointer tap goes to the loading screen and enters map 146.
 */
public final class AnyKeyCanvas extends Canvas {
    
    private Image                    deathImage         = null;	
    private Image                    overlayImage             = null;	
    private int[]                    rgbPixel                 = null;	
    
    private static final String[] hints = { "任意键继续", "点击屏幕继续" };
    
    public AnyKeyCanvas() {
        this.setFullScreenMode( true );
        // Every pixel gets the same value, and createRGBImage with processAlpha true keeps its
        // alpha channel, so the scene behind shows through.
        this.rgbPixel = new int[GameView.viewWidth * GameView.viewHeight];
        for (int i = 0; i < this.rgbPixel.length; ++i) {
            this.rgbPixel[i] = -1145891306;
        }
        this.overlayImage = Image.createRGBImage(this.rgbPixel , GameView.viewWidth, GameView.viewHeight, true);
        try {
            // A load failure is swallowed and leaves deathImage null.
            this.deathImage = Image.createImage("/assets/img/die.png");
        }
        catch (Exception ex) {}
    }
    
    protected final void paint( final Graphics g ) {
        g.drawImage(this.overlayImage, 0, 0, 0);
        // Centred horizontally, with its top edge at one third of the view height.
        g.drawImage(this.deathImage, GameView.viewWidth / 2, GameView.viewHeight / 3, Graphics.HCENTER | Graphics.TOP);
        g.setColor(16777215);
        if (this.hasPointerEvents()) {
            // The hint sits 15 px above the bottom edge; the second text is used on touch devices
            // and the first otherwise.
            g.drawString(AnyKeyCanvas.hints[1], GameView.viewWidth / 2, GameView.viewHeight - 15, Graphics.HCENTER | Graphics.BOTTOM);
        }
        else {
            g.drawString(AnyKeyCanvas.hints[0], GameView.viewWidth / 2, GameView.viewHeight - 15, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }
    
    /**
     * Drops the three image references before the next map is built, so the garbage collector can
     * free them.
     */
    private void continueGame() {
        this.deathImage = null;
        this.rgbPixel = null;
        this.overlayImage = null;
        System.gc();
        GameScreenManager.showLoadingCanvas();
        GameScreenManager.enterStage(MapFactory.createMap(146));
    }
    
    public final void keyPressed(final int keyCode) {
        this.continueGame();
    }
    
    public final void keyReleased(final int keyCode) {
    }
    
    public final void keyRepeated(final int keyCode) {
    }
    
    public final void pointerPressed(final int x, final int y) {
        this.continueGame();
    }
    
    public final void pointerReleased(final int x, final int y) {
    }
    
    public final void pointerDragged(final int x, final int y) {
    }
}
