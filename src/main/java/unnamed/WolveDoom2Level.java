/*
 * Builds map 145 from wolvendoom2.map with no contents. It links right to 143 and left to 144.
 */
package unnamed;

public final class WolveDoom2Level extends TileMap{
    public WolveDoom2Level(){
super(GameState.tileImage, "/assets/map/wolvendoom2.map", 40, 40, 4, 5);
mapId=145;type=0;
}
public final int getUpMapId() {return 0;}
public final int getDownMapId() {return 0;}
public final int getRightMapId() {return 143;}
public final int getLeftMapId() {return 144;}
}
