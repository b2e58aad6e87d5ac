/*
 * Builds overworld map 112 with five wander guards and two more enemies, linking on all four
 * sides.
 */
package unnamed;

public final class WindRise3Level extends TileMap{
    private WanderSprite[] guards = new WanderSprite[5];
    public WindRise3Level(){
        super(GameState.tileImage,"/assets/map/windrise3.map",40,40,4,5);
mapId=112;
type=0;
for(int i = 0;i<guards.length; i++){
guards[i]=ResourceLoader.createHilichillRole();
// All five guards start at the same point, 640,960.
addSprite(guards[i],640,960);
}
addSprite(ResourceLoader.createSlimeMob1(), 700, 1000);
addSprite(ResourceLoader.createChillaMob(), 600, 900);
finishSprites();
    }
    public final int getUpMapId(){return 106;}
    public final int getDownMapId(){return 123;}
    public final int getRightMapId(){return 113;}
    public final int getLeftMapId(){return 110;} 
}
