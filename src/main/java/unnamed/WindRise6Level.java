/*
 * Builds overworld map 126, holding one object from createExperienceRealm at 864,384, close to its
 * start scroll of 928,384. Only the left link, to 113, is set.
 */
package unnamed;

public final class WindRise6Level extends TileMap{
    public WindRise6Level(){
super(GameState.tileImage, "/assets/map/windrise6.map", 40, 40, 4, 5);
mapId=126;type=0;
this.scrollX=928;
this.scrollY=384;
this.addObject(ResourceLoader.createExperienceRealm(),864,384);
this.finishObjects();
}
public final int getUpMapId() {return 0;}
public final int getDownMapId() {return 0;}
public final int getRightMapId() {return 0;}
public final int getLeftMapId() {return 113;}
}
