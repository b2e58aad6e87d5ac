/*
 * Builds overworld map 111 from windrise2.map with four enemies, three wander sprites and a
 * shooter, clustered around x 233–280, y 90–140. The final fields keep references to them. Links
 * lead up to 128, down to 113 and left to 106.
 */
package unnamed;

public final class WindRise2Level extends TileMap {
    private final WanderSprite sentryA,sentryB,sentryC;
    private final Shooter sentryD;
    public WindRise2Level(){
        super(GameState.tileImage,"/assets/map/windrise2.map",40,40,4,5);
        mapId=111;type=0;
        this.sentryA=ResourceLoader.createHilichillRole();
        this.sentryB=ResourceLoader.createHilichillRole();
        this.sentryC=ResourceLoader.createHilichillRole();
        this.sentryD=ResourceLoader.createSamachillMob();
        addSprite(sentryA,256,100);
        addSprite(sentryB,280,140);
        addSprite(sentryC,233,120);
        addSprite(sentryD,256,90);
        finishSprites();
    }
    public final int getUpMapId(){return 128;}
    public final int getDownMapId(){return 113;}
    public final int getRightMapId(){return 0;}
    public final int getLeftMapId(){return 106;}
}
