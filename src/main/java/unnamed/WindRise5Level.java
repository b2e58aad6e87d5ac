/*
 * Builds overworld map 123 with no sprites or objects, only links up to 112 and down to 125.
 */
package unnamed;

public final class WindRise5Level extends TileMap {
public WindRise5Level(){
super(GameState.tileImage, "/assets/map/windrise5.map", 40, 40, 4, 5);
 mapId=123;type=0;
}
public final int getUpMapId() {return 112;}
public final int getDownMapId() {return 125;}
public final int getRightMapId() {return 0;}
public final int getLeftMapId() {return 0;}
}
