/*
 * Builds domain level -3 from wolvedomain.map with one inactive wolf boss and an exit to 133 at
 * 1024,896.
 */
package unnamed;

public final class WolveDomainLevel extends TileMap{
    private WolfBoss wolf;
    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * the exit already exists when it is added below.
     */
    private ExitItem exitItem = ResourceLoader.createExitSprite(133);
    public WolveDomainLevel(){
        super(GameState.tileImage, "/assets/map/wolvedomain.map", 40, 40, 45, 2);
wolf=ResourceLoader.createWolveMob();
this.mapId=-3;
this.scrollX=32;
this.scrollY=320;
this.type=-1;
// The wolf is placed inactive; objects are finished before sprites here.
addInactiveSprite(wolf,800, 288);
this.addObject(exitItem, 1024,896);
this.finishObjects();
finishSprites();
    }
    public final int getUpMapId(){return 0;}
    public final int getDownMapId(){return 0;}
    public final int getRightMapId(){return 0;}
    public final int getLeftMapId(){return 0;} 
}
