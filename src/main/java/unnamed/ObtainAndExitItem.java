/*
 * Exit object for reward domains. activate saves, loads the target map, then grants one of three
 * reward bundles and adds adventure experience, recomputing adventureRank and worldLevel from it.
 * Rewards are applied after enterStage returns, and each bundle posts a MessageBanner listing what
 * was given.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Exits like ExitItem, then grants rewards chosen by rewardMode and raises adventureRank.
 */
public final class ObtainAndExitItem extends MapItem {
    private int targetLevel;
    /**
     * 0 grants artifacts plus fixed stock, 1 calls grantStockItems, and 2 calls grantRandomItems.
     * Any other value grants nothing but still adds experience.
     */
    private int rewardMode;
    public static Image icon;
    public ObtainAndExitItem(int targetLevel,int rewardMode){
        super(icon);
        this.rewardMode=rewardMode;
        this.targetLevel=targetLevel;
        super.label="获取并退出";
    }
public final void activate(){
GameScreenManager.showLoadingCanvas();
GameView.showHint=false;
// Saving comes before the mapId change, matching ExitItem.
GameScreenManager.gameCanvas.saveState();
GameState.mapId=targetLevel;
System.gc();
GameScreenManager.enterStage(MapFactory.createMap(targetLevel));
switch(rewardMode){
    case 0:
        String[] tipStrings;
        // Grants one to four artifacts. The tip array has three extra slots for the mora, unction
        // and essence lines after them.
        int artifactCount=GameState.random.nextInt(4)+1;
        tipStrings=new String[artifactCount+3];
        for(int i=0;i<artifactCount;i++){
        int pieceIndex=GameState.random.nextInt(5);
        Artifact obtainArtifact=new Artifact();
        // Kinds run from 1001 to 1005, following pieceIndex.
        obtainArtifact.kind=pieceIndex+1001;
        System.out.println("圣遗物ID:"+obtainArtifact.kind);
        obtainArtifact.quality=0;
        obtainArtifact.level=-1;
        obtainArtifact.setIconByKind();
        obtainArtifact.rollAffixes();
            // Piece 0 always uses slot 7 and piece 1 slot 8. Pieces 2–4 draw a slot from 0–3, from
            // {0,1,2,6} and from {0,1,2,4,5}, respectively.
            switch(pieceIndex){
                case 0:
                obtainArtifact.name = "角斗士的留恋";
                obtainArtifact.slot=7;
                break;
                case 1:
                obtainArtifact.name = "角斗士的归宿";
                obtainArtifact.slot=8;
                break;
                case 2:
                obtainArtifact.name = "角斗士的希冀";
                obtainArtifact.slot = (byte)GameState.random.nextInt(4);
                break;
                case 3:
                obtainArtifact.name = "角斗士的酣醉";
                switch (GameState.random.nextInt(4)) {
                case 0:
                obtainArtifact.slot = 0;
                break;
                case 1:
                obtainArtifact.slot = 1;
                break;
                case 2:
                obtainArtifact.slot = 2;
                break;
                case 3:
                obtainArtifact.slot=6;
                break;}
                break;
                case 4:
                obtainArtifact.name = "角斗士的凯旋";
                switch (GameState.random.nextInt(5)) {
                case 0:
                obtainArtifact.slot = 0;
                break;
                case 1:
                obtainArtifact.slot = 1;
                break;
                case 2:
                obtainArtifact.slot = 2;
                break;
                case 3:
                obtainArtifact.slot = 4;
                break;
                case 4:
                obtainArtifact.slot = 5;
                break;
                default:
                break;}
                }
                tipStrings[i]=obtainArtifact.name+"*1";
                // Each artifact is added as a new element, so duplicates of a piece are kept as
                // separate entries.
                GameState.items.addElement(obtainArtifact);
            }
            // Adds 0–9 unction and 0–4 essence to items 0 and 1, which must be SaveItem instances
            // or the casts throw.
            int unctionCount=GameState.random.nextInt(10);
            int essenceCount=GameState.random.nextInt(5);
            ((SaveItem)GameState.items.elementAt(0)).quantity+=unctionCount;
((SaveItem)GameState.items.elementAt(1)).quantity+=essenceCount;
ResourceLoader.mora+=2000L;
tipStrings[artifactCount]="摩拉*2000";
tipStrings[artifactCount+1]="祝圣油膏*"+String.valueOf(unctionCount);
tipStrings[artifactCount+2]="祝圣精华"+String.valueOf(essenceCount);
GameState.effects.addElement(new MessageBanner(tipStrings));
break;
case 1:
grantStockItems();break;
case 2:
grantRandomItems();
}
// adventureExp grows by 120*(worldLevel+1) before the root; example: adventureExp 3600 gives sqrt 60 / pi ≈ 19.1, so
// adventureRank is 19.
double temp=Math.sqrt(ResourceLoader.adventureExp+=120*(ResourceLoader.worldLevel+1))/Math.PI;
// Rank is capped at 60, which is reached once adventureExp is at least (60π)², about 35531.
if(temp>=60)ResourceLoader.adventureRank=60;else ResourceLoader.adventureRank=(byte)temp;
// Each band of five sets worldLevel one step higher, from 0 below 20 to 8 from 55 up.
if(ResourceLoader.adventureRank<20){ResourceLoader.worldLevel=0;return;}
// Each test returns as soon as it matches, so the later bounds are never checked for lower ranks.
if(ResourceLoader.adventureRank>=20&&ResourceLoader.adventureRank<25){ResourceLoader.worldLevel=1;return;}
    if(ResourceLoader.adventureRank>=25&&ResourceLoader.adventureRank<30){ResourceLoader.worldLevel=2;return;}
    if(ResourceLoader.adventureRank>=30&&ResourceLoader.adventureRank<35){ResourceLoader.worldLevel=3;return;}
    if(ResourceLoader.adventureRank>=35&&ResourceLoader.adventureRank<40){ResourceLoader.worldLevel=4;return;}
    if(ResourceLoader.adventureRank>=40&&ResourceLoader.adventureRank<45){ResourceLoader.worldLevel=5;return;}
    if(ResourceLoader.adventureRank>=45&&ResourceLoader.adventureRank<50){ResourceLoader.worldLevel=6;return;}
    if(ResourceLoader.adventureRank>=50&&ResourceLoader.adventureRank<55){ResourceLoader.worldLevel=7;return;}
    if(ResourceLoader.adventureRank>=55){ResourceLoader.worldLevel=8;return;}
}
/**
 * Makes 1–20 draws, each adding 1–5 to one of items 3–5. The same item can be drawn again, giving
 * separate banner lines. The last banner line reports the 2000 mora added.
 */
private static void grantRandomItems(){
      int count=GameState.random.nextInt(20)+1;String[] msgs=new String[count+1];
for(int i = 0;i<count;i++){
    int idx=3+GameState.random.nextInt(3);
int qty=GameState.random.nextInt(5)+1;
SaveItem saveItem;
(saveItem = (SaveItem)GameState.items.elementAt(idx)).quantity+=qty;msgs[i]=saveItem.name+"*"+qty;
} msgs[count]="摩拉*2000";ResourceLoader.mora+=2000L;GameState.effects.addElement(new MessageBanner(msgs));
}
/**
 * Makes 1–10 draws over items 5–7, adding 0–4 each, so a line can read "*0". Item 5 is shared with
 * grantRandomItems, and items must hold at least eight entries.
 */
private static void grantStockItems(){
     int count=GameState.random.nextInt(10)+1;String[] msgs=new String[count+1];
for(int i=0;i<count;i++){
int obtainID=GameState.random.nextInt(3)+5;
System.out.println("obtainID:"+String.valueOf(obtainID));
int qty=GameState.random.nextInt(5);
SaveItem saveItem;
(saveItem=(SaveItem)GameState.items.elementAt(obtainID)).quantity+=qty;msgs[i]=saveItem.name+"*"+qty;
}msgs[count]="摩拉*2000";ResourceLoader.mora+=2000L;GameState.effects.addElement(new MessageBanner(msgs));
}
}
