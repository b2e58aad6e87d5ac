package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An entry that saves the game and leaves for a fixed level.
 */
public final class ExitItem extends MapItem{
    private int targetLevel;
    public static Image icon;
    public ExitItem(int targetLevel){
        super(icon);
        this.targetLevel=targetLevel;
        super.label="退出秘境";
    }
public final void activate(){
GameScreenManager.showLoadingCanvas();
GameView.showHint=false;
GameScreenManager.gameCanvas.saveState();
// Set after saveState, which writes the domain's own id, so the save records the destination.
GameState.mapId=targetLevel;
System.gc();
GameScreenManager.enterStage(MapFactory.createMap(targetLevel));
}
}
