package unnamed;

public final class WindRise1Level extends TileMap {
    public WindRise1Level(){
        super(GameState.tileImage,"/assets/map/windrise1.map",40,40,4,5);
        // In these levels mapId holds a positive number, while the domain levels store negative
        // values.
        mapId=106;
        type=0;
        // Pixel placement; the three sprites sit near one another.
        addSprite(ResourceLoader.createHilichillRole(), 800, 864);
addSprite(ResourceLoader.createSamachillMob(), 820, 900);
addSprite(ResourceLoader.createHilichillRole(), 830, 920);
finishSprites();
    }
    public final int getUpMapId() {return 0;}
    public final int getDownMapId() {return 112;}
    public final int getRightMapId() {return 111;}
    public final int getLeftMapId() {return 105;}
}
