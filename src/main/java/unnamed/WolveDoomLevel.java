package unnamed;

public final class WolveDoomLevel extends TileMap{
    public WolveDoomLevel(){
        super(GameState.tileImage, "/assets/map/wolvendoom.map", 40, 40, 4, 5);
speed=143;type=0;
this.scrollX=832;
this.scrollY=544;
// the shared buffer only holds the enemies while they are placed
EnemyPool.targets=new Enemy[4];
EnemyPool.targets[0]=ResourceLoader.createHilichillRole();
EnemyPool.targets[2]=ResourceLoader.createHilichillRole();
EnemyPool.targets[1]=ResourceLoader.createSamachillMob();
EnemyPool.targets[3]=ResourceLoader.createChillaMob();
// Filling order and placement order differ; indices 0..3 are all set before use.
addSpriteAtTile(EnemyPool.targets[0], 26, 5);
addSpriteAtTile(EnemyPool.targets[2], 32, 5);
addSpriteAtTile(EnemyPool.targets[1], 29, 3);
addSpriteAtTile(EnemyPool.targets[3], 30, 6);
finishSprites();
// Cleared so the shared static holds no sprites once placement is done.
EnemyPool.targets=null;
}
public final int getWidth() {return 0;}
public final int getHeight() {return 0;}
public final int getLimit() {return 0;}
public final int getBonus() {return 145;}
}
