package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Base class for the items placed on a map; subclasses supply activate and may override update.
 */
public abstract class MapItem extends Sprite{
    protected String label;
    public MapItem(Image image){
        super(image);
    }
    public abstract void activate();
    /**
     * Does nothing by default.
     */
    public void update(){}
    /**
     * Returns null unless a subclass assigns label; final, so every item reads it the same way.
     */
    public final String getLabel(){
        return label;}
}
