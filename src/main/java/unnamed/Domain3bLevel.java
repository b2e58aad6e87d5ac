/*
 * Builds domain level -6 from domain3.map, the same file and start scroll as Domain3Level (mapId
 * -7). It has five different inactive enemies placed by tile and an exit from
 * createExitButton(129,1).
 */
package unnamed;

public final class Domain3bLevel extends TileMap{
    public Domain3bLevel(){
        super(GameState.tileImage,"/assets/map/domain3.map",40,40,1,2);
        mapId=-6;
        type=-1;
        this.scrollX=256;
        this.scrollY=1184;
            addInactiveSpriteAtTile(ResourceLoader.createSamachillMob(), 8, 19);
            addInactiveSpriteAtTile(ResourceLoader.createSlimeMob4(), 5, 19);
            addInactiveSpriteAtTile(ResourceLoader.createSlimeMob2(), 12, 19);
            addInactiveSpriteAtTile(ResourceLoader.createChillaMob(), 5, 20);
            addInactiveSpriteAtTile(ResourceLoader.createHilichillRole(), 8, 16);
            finishSprites();
        // Here the sprites are finished first and the exit object is added afterwards.
        addObject(ResourceLoader.createExitButton(129,1),256, 160);finishObjects();
    }
    public final int getUpMapId() {return 0;}
    public final int getDownMapId() {return 0;}
    public final int getRightMapId() {return 0;}
    public final int getLeftMapId() {return 0;}
}
