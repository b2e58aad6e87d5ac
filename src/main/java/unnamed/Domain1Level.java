/*
 * Builds domain level -1 from domain1.map with a fixed start scroll and thirteen inactive enemies:
 * ten wander sprites and three chasers, in two clusters (roughly y 500–940 and y 120–220).
 */
package unnamed;

public final class Domain1Level extends TileMap{
    private WanderSprite[] enemies=null;
    private ChaserSprite[] chasers=null;
    public Domain1Level(){
        super(GameState.tileImage,"/assets/map/domain1.map",40,40,0,0);
        type=-1;
        this.mapId=-1;
        this.scrollX=96;
        this.scrollY=1088;
    enemies=new WanderSprite[10];
    chasers=new ChaserSprite[3];
    // Every slot is filled before any placement, because the placements below index both arrays
    // directly.
    for(int i=0;i<10;i++)enemies[i]=ResourceLoader.createHilichillRole();
    for(int i=0;i<3;i++)chasers[i]=ResourceLoader.createChillaMob();
   addInactiveSprite(chasers[0], 672, 600);
   addInactiveSprite(enemies[0], 512, 664);
   addInactiveSprite(enemies[1], 666, 500);
   addInactiveSprite(enemies[2], 770, 940);
   addInactiveSprite(enemies[3], 656, 760);
   addInactiveSprite(enemies[4], 540, 920);
   addInactiveSprite(chasers[1], 768, 160);
   addInactiveSprite(chasers[2], 720, 180);
   addInactiveSprite(enemies[5], 600, 190);
   addInactiveSprite(enemies[6], 800, 220);
   addInactiveSprite(enemies[7], 800, 200);
   addInactiveSprite(enemies[8], 780, 150);
   addInactiveSprite(enemies[9], 750, 120);
        finishSprites();
     }
    /**
     * Only the upward link is non-zero.
     */
    public final int getUpMapId() {return 124;}
    public final int getDownMapId() {return 0;}
    public final int getRightMapId() {return 0;}
    public final int getLeftMapId() {return 0;}
}
