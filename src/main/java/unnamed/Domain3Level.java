/*
 * Builds domain level -7 from domain3.map: an exit object from createExitButton(126,2) near the
 * start scroll, then three inactive slimes placed by tile. Objects are finished before sprites are
 * added, the reverse of Domain3bLevel, which loads the same map file.
 */
package unnamed;

public final class Domain3Level extends TileMap{
    public Domain3Level(){
        super(GameState.tileImage,"/assets/map/domain3.map",40,40,1,2);
        mapId=-7;
        type=-1;
        this.scrollX=256;
        this.scrollY=1184;
        addObject(ResourceLoader.createExitButton(126,2),256, 160);
        finishObjects();
        addInactiveSpriteAtTile(ResourceLoader.createSlimeMob2(),8,20);
        addInactiveSpriteAtTile(ResourceLoader.createSlimeMob3(),11,20);
        addInactiveSpriteAtTile(ResourceLoader.createSlimeMob1(),9,22);
        finishSprites();
    }
    public final int getUpMapId() {return 0;}
    public final int getDownMapId() {return 0;}
    public final int getRightMapId() {return 0;}
    public final int getLeftMapId() {return 0;}
}
