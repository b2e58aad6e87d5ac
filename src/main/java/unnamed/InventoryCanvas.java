/*
 * Shows the first 24 entries of GameState.items as a 4 by 6 grid of 15-pixel icons cut from one
 * sprite sheet. A yellow frame marks the cursor, and the name and quantity of the item under it
 * appear in a panel on the right. Arrow-type key codes move the cursor with wrap-around; two key
 * codes, or a tap on the back label, return to the pause menu. Repaints happen only on key or
 * pointer release.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class InventoryCanvas extends Canvas {
    
    private int                 originX          = 0;
    private int                 originY          = 0;
    private Image               thingsIcon       = null;	
    private int                 cursorCol;
    private int                 cursorRow;
    private final String backLabel      = "返回";
    private final String countLabel         = "数量";
    private final Font          font             = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE );
    private final String[]      tabNames         = {"材料", "圣遗物"};
    
    public InventoryCanvas() {
        this.setFullScreenMode( true );
        try {
            this.thingsIcon = Image.createImage("/assets/img/things.png");
        }
        catch (Exception e) {}
    }
    
    protected final void paint( final Graphics g ) {
        g.setColor( 0xdcdcdc );
        g.fillRect( 0, 0, GameView.viewWidth, GameView.viewHeight );
        g.setColor( 0x2d70 );
        g.setFont(this.font);
        g.drawString(this.tabNames[0], GameView.viewWidth / 2, 5, Graphics.HCENTER | Graphics.TOP);        
        g.setFont(Font.getDefaultFont());
        g.drawString(this.backLabel, GameView.viewWidth, GameView.viewHeight, Graphics.RIGHT | Graphics.BOTTOM);
        g.setColor( 0x303030 );
        // The left panel is 60 by 90: 4 columns and 6 rows of 15-pixel cells, starting 15 px from
        // the left edge.
        g.fillRect( 15, ( GameView.viewHeight - 90 ) / 2, 60, 90 );
        g.fillRect( GameView.viewWidth / 2 + 15, GameView.viewHeight / 2 - 45, 80, 90 );
        g.setColor( 0xcccccc );
        // Grid lines are drawn every 15 px across the cell area.
        for ( int i = 0; i < 4; i++ ) {
            g.drawLine( 15 + i * 15, GameView.viewHeight / 2 - 45, 15 + i * 15, GameView.viewHeight / 2 + 45 );
        }
        for ( int j = 0; j < 6; j++ ) {
            g.drawLine( 15, GameView.viewHeight / 2 - 45 + j * 15, 75, GameView.viewHeight / 2 - 45 + j * 15 );
        }
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 6; j++) {
                // The clip window shows one 15x15 piece of the sheet. Here iconX and iconY act as
                // the pixel offsets of the icon within things.png.
                final SaveItem item = (SaveItem)GameState.items.elementAt( ( j << 2 ) + i );
                g.setClip( 15 + i * 15, GameView.viewHeight / 2 - 45 + j * 15, 15, 15 );
                g.drawImage( this.thingsIcon, 15 + i * 15 - item.iconX, GameView.viewHeight / 2 - 45 + j * 15 - item.iconY, 0 );
            }
        }
        // The clip is reset, or the cursor frame and text would be cut to the last cell.
        g.setClip( 0, 0, GameView.viewWidth, GameView.viewHeight );
        g.setColor( 0xfff936 );
        g.drawRect( 15 + 15 * this.cursorCol, GameView.viewHeight / 2 - 45 + 15 * this.cursorRow, 15, 15 );
        g.setColor( 0xffffff );
        g.setFont( this.font );
        // Same index formula as the grid, so the details match the framed cell.
        final SaveItem item = (SaveItem)GameState.items.elementAt( (this.cursorRow << 2) + this.cursorCol );
        g.drawString( item.name, GameView.viewWidth / 2 + 20, GameView.viewHeight / 2 - 40, 0 );
        g.setFont( Font.getDefaultFont() );
        // The quantity field is shown as the item count.
        g.drawString(this.countLabel + item.quantity, GameView.viewWidth / 2 + 20, GameView.viewHeight / 2, 0 );
    }
    
    /**
     * Releases the sprite sheet before the pause menu takes the display.
     */
    private void close() {
        this.thingsIcon = null;
        MainMIDlet.controller.showPauseMenu();
    }
    
    public final void keyPressed( final int keyCode ) {
        switch ( keyCode ) {
            // These two codes close the screen; the next four are listed only so that they do
            // nothing.
            case -22:
            case -7:
                this.close();
                break;
            case -21:
            case -6:
            case -5:
            case Canvas.KEY_NUM5:
                break;
            case -1:
                // Code -1 moves up a row, and from row 0 it wraps to row 5; code -2 moves down and
                // wraps 5 to 0. Columns wrap between 0 and 3 in the same way.
                this.cursorRow = ((this.cursorRow == 0) ? 5 : (this.cursorRow - 1));
                break;
            case -2:
                this.cursorRow = ((this.cursorRow == 5) ? 0 : (this.cursorRow + 1));
                break;
            case -3:
                this.cursorCol = ((this.cursorCol == 0) ? 3 : (this.cursorCol - 1));
                break;
            case -4:
                this.cursorCol = ((this.cursorCol == 3) ? 0 : (this.cursorCol + 1));
                break;
        }
    }
    
    public final void keyReleased( final int keyCode ) {
        // The cursor change made in keyPressed shows only on release, and keyRepeated does
        // nothing, so holding a key moves the cursor once.
        this.repaint();
    }
    
    public final void keyRepeated( final int keyCode ) {
    }
    
    public final void pointerPressed(final int x, final int y) {
        // The hit area is the bottom 20 px of the right half, where the back label is drawn at the
        // bottom-right corner.
        if (y > GameView.viewHeight - 20 && x >= GameView.viewWidth / 2) {
            this.close();
        }
    }
    
    public final void pointerReleased(final int x, final int y) {
        this.repaint();
    }
    
    public final void pointerDragged(final int x, final int y) {
    }
}
