/*
 * Builds map 143 from wolvendoom.map with four enemies placed by tile near columns 26–32, rows
 * 3–6, and a start scroll of 832,544. Only the left link, to 145, is set.
 */
package unnamed;

public final class WolveDoomLevel extends TileMap{
    public WolveDoomLevel(){
        super(GameState.tileImage, "/assets/map/wolvendoom.map", 40, 40, 4, 5);
mapId=143;type=0;
this.scrollX=832;
this.scrollY=544;
// the shared buffer only holds the enemies while they are placed
CollisionHelper.targets=new Enemy[4];
CollisionHelper.targets[0]=ResourceLoader.createHilichillRole();
CollisionHelper.targets[2]=ResourceLoader.createHilichillRole();
CollisionHelper.targets[1]=ResourceLoader.createSamachillMob();
CollisionHelper.targets[3]=ResourceLoader.createChillaMob();
addSpriteAtTile(CollisionHelper.targets[0], 26, 5);
addSpriteAtTile(CollisionHelper.targets[2], 32, 5);
addSpriteAtTile(CollisionHelper.targets[1], 29, 3);
addSpriteAtTile(CollisionHelper.targets[3], 30, 6);
finishSprites();
CollisionHelper.targets=null;
}
public final int getUpMapId() {return 0;}
public final int getDownMapId() {return 0;}
public final int getRightMapId() {return 0;}
public final int getLeftMapId() {return 145;}
}
