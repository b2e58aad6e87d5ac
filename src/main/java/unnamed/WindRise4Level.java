/*
 * Builds overworld map 113 with two slimes, a heal object at 480,416 and a start scroll of
 * 384,480. It links up, right and left.
 */
package unnamed;

public final class WindRise4Level extends TileMap{
    private Slime slimeA,slimeB;
    private static HealItem healer=null;
    public WindRise4Level(){
        super(GameState.tileImage, "/assets/map/windrise4.map", 40, 40, 4, 5);
mapId=113;
this.scrollX=384;
this.scrollY=480;
this.type=0;
this.slimeA=ResourceLoader.createSlimeMob4();
this.slimeB=ResourceLoader.createSlimeMob4();
// healer is static even though it is set through this, so each construction replaces the shared
// instance.
this.healer=ResourceLoader.createSxMap();
this.addSprite(slimeA,192,192);
this.addSprite(slimeB, 200, 201);
addObject(healer,480,416);
this.finishObjects();
finishSprites();
}
public final int getUpMapId() {return 111;}
public final int getDownMapId() {return 0;}
public final int getRightMapId() {return 126;}
public final int getLeftMapId() {return 112;}
}
