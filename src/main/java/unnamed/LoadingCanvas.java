/*
 * Shows a 210 by 30 progress bar while a map loads, advanced by its own thread every 800 ms. The
 * bar has 14 segments of 15 px. It moves one segment per tick and two once GameScreenManager
 * reports the game running. When it passes 13 and the game is running, the thread resumes the game
 * and ends. Otherwise it holds at 13 and keeps waiting.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingCanvas extends Canvas implements Runnable {
    
    private boolean       running    = true;
    private int           step;
    private int           progress   = 0;
    private int   width      = 0;
    private int   height     = 0;
    private int     barX;
    private int     barY;
    private Image         loadingBar       = null;	
    private static int         backgroundColor = 16776952;
    
    public LoadingCanvas() {
        this.setFullScreenMode( true );
        this.width = this.getWidth();
        this.height = this.getHeight();
        // Centres the bar in the full-screen canvas.
        this.barX = ( this.width - 210 ) / 2;
        this.barY = ( this.height - 30 ) / 2;
        this.progress = 0;
        this.step = 1;
        try {
            this.loadingBar = Image.createImage("/assets/img/alpha/load.png");
        }
        catch (Exception e) {}
    }
    
    protected final void paint( final Graphics g ) {
        g.setColor( LoadingCanvas.backgroundColor );
        g.fillRect( 0, 0, this.width, this.height );
        g.setColor( 0xffffff );
        // load.png stacks two 30-pixel strips. Drawing it 30 px higher in the bar's clip shows the
        // lower strip as the empty bar.
        g.setClip( this.barX, this.barY, 210, 30 );
        g.drawImage( this.loadingBar, this.barX, this.barY - 30, 0 );
        // The upper strip is clipped to 15 px per progress unit; for example, progress 13 fills
        // 195 of the 210 px.
        g.setClip( this.barX, this.barY, 15 * this.progress, 30 );
        g.drawImage( this.loadingBar, this.barX, this.barY, 0 );
        g.setClip( 0, 0, this.width, this.height );
    }
    
    /**
     * Each call starts a new thread on this canvas.
     */
    public final void startLoading() {
        this.running = true;
        new Thread(this).start();//start the thread for the loading canvas
    }
    
    /**
     * If the game is already running on the first tick, progress goes 1, then 3, 5 and so on to
     * 15, and the thread exits on its eighth pass. If not, progress stops at 14 and is clamped to
     * 13 on every later tick until the game runs.
     */
    public final void run() {
        while (this.running) {
            this.progress += this.step;
            if (GameScreenManager.isGameRunning()) {
                this.step = 2;
            }
            if (this.progress > 13) {
                if (GameScreenManager.isGameRunning()) {
                    // running is cleared under the canvas lock before the game resumes, so the
                    // loop cannot do another pass.
                    synchronized (this) {
                        this.running = false;
                        GameScreenManager.resumeGame();
                        this.loadingBar = null;
                    }
                    return;
                }
                this.progress = 13;
                this.repaint();
            }
            else {
                this.repaint();
            }
            try {
                Thread.sleep(800L);
            }
            catch ( InterruptedException e ) {
            }
        }
        // Reached only if running is cleared from outside; the image is dropped in that case too.
        this.loadingBar = null;
    }
    
    public final void keyPressed( final int keyCode ) {
    }
    
    public final void keyReleased( final int keyCode ) {
    }
    
    public final void keyRepeated( final int keyCode ) {
    }
}
