package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An entry that saves the game and enters the map numbered by slot.
 */
public class MapEntryItem extends MapItem{
    private int slot;
    public static Image icon=null;
    public MapEntryItem(String label,int slot){
        super(icon);
        this.slot=slot;
        super.label=label;
    }
    public final void activate(){
GameScreenManager.showBattleScreen();
// Stores the current map's mapId as nextLevel before saving, so the save holds the level being
// left.
GameState.mapId=GameScreenManager.gameCanvas.mapInfo.mapId;GameView.showHint=false;
GameScreenManager.gameCanvas.saveState();
GameScreenManager.enterStage(MapFactory.createMap(slot));
    }
}
