/*
 * Builds domain level -4 from domain2.map with six enemies placed by tile. Four of one kind sit on
 * the corners of columns 16–22 by rows 21–25, and two more sit on row 23 at columns 22 and 19.
 */
package unnamed;

public final class Domain2Level extends TileMap{
 public Domain2Level(){
     super(GameState.tileImage,"/assets/map/domain2.map",40,40,1,2);
     type=-1;
 mapId=-4;
 this.scrollX=192;
this.scrollY=1152;
 addSpriteAtTile(ResourceLoader.createLawaMob(), 16,21);
 addSpriteAtTile(ResourceLoader.createLawaMob(), 16,25);
 addSpriteAtTile(ResourceLoader.createLawaMob(), 22,21);
 addSpriteAtTile(ResourceLoader.createLawaMob(), 22,25);
 addSpriteAtTile(ResourceLoader.createSamachillMob(), 22,23);
 addSpriteAtTile(ResourceLoader.createLawaAttackMob(), 19,23);
 finishSprites();
 }
 public final int getUpMapId() {return 0;}
 public final int getDownMapId() {return 0;}
 public final int getRightMapId() {return 151;}
 public final int getLeftMapId() {return 0;}
}
