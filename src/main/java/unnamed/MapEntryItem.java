package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An entry that saves the game and enters the map numbered by targetLevel.
 */
public class MapEntryItem extends MapItem{
    private int targetLevel;
    public static Image icon=null;
    public MapEntryItem(String label,int targetLevel){
        super(icon);
        this.targetLevel=targetLevel;
        super.label=label;
    }
    public final void activate(){
GameScreenManager.showLoadingCanvas();
// Stores the current map's mapId as nextLevel before saving, so the save holds the level being
// left.
GameState.mapId=GameScreenManager.gameCanvas.mapInfo.mapId;GameView.showHint=false;
GameScreenManager.gameCanvas.saveState();
GameScreenManager.enterStage(MapFactory.createMap(targetLevel));
    }
}
