/*
 * Builds map 144 from wolvendoom3.map with a single wolf boss at tile 21,9. Only the right link,
 * to 145, is set.
 */
package unnamed;

public final class WolveDoom3Level extends TileMap{
   private WolfBoss wolf=null;
    public WolveDoom3Level(){
super(GameState.tileImage, "/assets/map/wolvendoom3.map", 40, 40, 4, 5);
mapId=144;
type=0;
wolf=ResourceLoader.createWolveMob();
addSpriteAtTile(wolf,21,9);
finishSprites();
}
public final int getUpMapId() {return 0;}
public final int getDownMapId() {return 0;}
public final int getRightMapId() {return 145;}
public final int getLeftMapId() {return 0;}
}
