/*
 * Builds domain level -2 from nfzsdomain.map with fourteen inactive enemies: ten wander sprites
 * and four single enemies. Each is placed at a random spot near baseX, baseY, so every
 * construction gives a different layout. Only the right link, to 130, is non-zero.
 */
package unnamed;

public final class NfzDomainLevel extends TileMap{
    private int baseY=1056,baseX=384;
    private WanderSprite[] enemies=new WanderSprite[10];
    private Slime slimeA;
    private Slime slimeB;
private ChaserSprite chaser;
private Shooter shooter;
    public NfzDomainLevel(){
        super(GameState.tileImage,"/assets/map/nfzsdomain.map",40,40,0,0);
        this.mapId=-2;this.type=-1;
        this.slimeA=ResourceLoader.createSlimeMob3();
this.slimeB=ResourceLoader.createSlimeMob2();
this.chaser=ResourceLoader.createChillaMob();
this.shooter=ResourceLoader.createSamachillMob();
this.scrollX=64;
this.scrollY=576;
for (int i = 0; i < enemies.length;i++){
enemies[i]=ResourceLoader.createHilichillRole();
// nextInt(250) gives 0–249, so x falls in 384–633 and y in 807–1056. Nothing keeps two enemies
// apart.
addInactiveSprite(enemies[i], baseX+ GameState.random.nextInt(250),baseY-GameState.random.nextInt(250));
}
addInactiveSprite(chaser, baseX+GameState.random.nextInt(250),baseY-GameState.random.nextInt(250));
addInactiveSprite(shooter, baseX+GameState.random.nextInt(250),baseY-GameState.random.nextInt(250));
addInactiveSprite(slimeA, baseX+GameState.random.nextInt(250),baseY-GameState.random.nextInt(250));
addInactiveSprite(slimeB, baseX+GameState.random.nextInt(250),baseY-GameState.random.nextInt(250));
        finishSprites();
    }
    public final int getUpMapId() {return 0;}
    public final int getDownMapId() {return 0;}
    public final int getRightMapId() {return 130;}
    public final int getLeftMapId() {return 0;}
}
