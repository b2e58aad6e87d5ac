package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An entry that saves the game and leaves for a fixed level.
 */
public final class ExitItem extends MenuItem{
    private int targetLevel;
    public static Image icon;
    public ExitItem(int targetLevel){
        super(icon);
        this.targetLevel=targetLevel;
        super.label="退出秘境";
    }
public final void activate(){
// Set before saveState, so the save records the destination.
GameState.mapId=targetLevel;
GameScreenManager.showBattleScreen();
GameView.showHint=false;
GameScreenManager.gameCanvas.saveState();
System.gc();
GameScreenManager.enterStage(MapFactory.createMap(targetLevel));
}
}
