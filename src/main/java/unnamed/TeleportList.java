/*
 * Builds the teleport menu from three parallel arrays of destination name, map id and kind. The
 * kind picks the entry's icon and, in the region constructor, whether the entry is listed at all.
 * A selection finds the map id by matching the shown name, then shows the loading canvas and
 * enters the new map. Back returns to the region screen. Both actions drop the icons first.
 */
package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class TeleportList extends List implements CommandListener {
    
    private Command           backCommand      = new Command("返回", Command.BACK, 1);
    /**
     * The three arrays must stay the same length and in the same order; for example, the eighth
     * entry has id 136 and kind 2, so it gets the dragonspineIcon.
     */
    private static final String[] destinationNames = { "蒙德城", "风起地", "低语森林", "星落湖", "清泉镇", "风啸山坡", "达达乌帕谷", "覆雪之路", "晨曦酒庄", "奔狼领", "雪葬之都·旧宫", "石门" };
    private static final int[] destinationIds   = { 101, 113, 115, 118, 124, 130, 135, 136, 134, 143, 146, 149 };
    private static final int[] destinationKinds  = { 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 2, 1};
    
    private Image                mondstadtIcon     = null;	
    private Image                liyueIcon         = null;	
    private Image                daoqiIcon  = null;	
    private Image                dragonspineIcon  = null;	
    
    public TeleportList() {
        super("传送", List.IMPLICIT);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
        // The four loads share one try, so a failure leaves that icon and the ones after it null,
        // and their entries show no image.
        try {
            this.mondstadtIcon = Image.createImage("/assets/img/modo.png");
            this.liyueIcon = Image.createImage("/assets/img/liuye.png");
            this.dragonspineIcon = Image.createImage("/assets/img/ds.png");
            this.daoqiIcon = Image.createImage("/assets/img/dq.png");
        }
        catch (Exception e) {}
        for (int i = 0; i < TeleportList.destinationNames.length; ++i) {
            if (TeleportList.destinationKinds[i] == 0) {
                this.append(TeleportList.destinationNames[i], this.mondstadtIcon);
            }
            else if (TeleportList.destinationKinds[i] == 1) {
                this.append(TeleportList.destinationNames[i], this.liyueIcon);
            }
            else if (TeleportList.destinationKinds[i] == 2) {
                this.append(TeleportList.destinationNames[i], this.dragonspineIcon);
            }
            else if (TeleportList.destinationKinds[i] == 3) {
                this.append(TeleportList.destinationNames[i], this.daoqiIcon);
            }
        }
    }
    
    /**
     * Loads different image files for kinds 0, 1 and 3 than the no-argument constructor does.
     */
    public TeleportList(final int region) {
        super("传送", List.IMPLICIT);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
        try {
            this.mondstadtIcon = Image.createImage("/assets/img/mondstadt.png");
            this.liyueIcon = Image.createImage("/assets/img/liyue.png");
            this.dragonspineIcon = Image.createImage("/assets/img/ds.png");
            this.daoqiIcon = Image.createImage("/assets/img/daoqi.png");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // An entry is listed only when its kind equals region; for example, region 1 keeps only
        // the entry with id 149.
        for (int i = 0; i < TeleportList.destinationNames.length; ++i) {
            if (TeleportList.destinationKinds[i] == 0) {
                if (region == 0) {
                    this.append(TeleportList.destinationNames[i], this.mondstadtIcon);
                }
            }
            else if (TeleportList.destinationKinds[i] == 1) {
                if (region == 1) {
                    this.append(TeleportList.destinationNames[i], this.liyueIcon);
                }
            }
            else if (TeleportList.destinationKinds[i] == 2) {
                if (region == 2) {
                    this.append(TeleportList.destinationNames[i], this.dragonspineIcon);
                }
            }
            else if (TeleportList.destinationKinds[i] == 3 && region == 3) {
                this.append(TeleportList.destinationNames[i], this.daoqiIcon);
            }
        }
    }
    
    public final void commandAction(final Command c, final Displayable d) {
        if (c == this.backCommand) {
            this.mondstadtIcon = null;
            this.liyueIcon = null;
            this.daoqiIcon = null;
            this.dragonspineIcon = null;
            MainMIDlet.controller.showRegionScreen();
        }
        else if (c == List.SELECT_COMMAND) {
            this.mondstadtIcon = null;
            this.liyueIcon = null;
            this.daoqiIcon = null;
            this.dragonspineIcon = null;
            GameScreenManager.showLoadingCanvas();
            // The name is matched instead of the list index, because a filtered list's indexes do
            // not line up with the arrays.
            final String destinationName = this.getString(this.getSelectedIndex());
            for (int i = 0; i < TeleportList.destinationNames.length; ++i) {
                if (destinationName.equals(TeleportList.destinationNames[i])) {
                    // GameState.mapId is updated before the map is built, so the rest of the game
                    // sees the new map id.
                    GameState.mapId = TeleportList.destinationIds[i];
                    final TileMap map = MapFactory.createMap(GameState.mapId);
                    System.gc();
                    GameScreenManager.enterStage(map);
                }
            }
        }
    }
}
