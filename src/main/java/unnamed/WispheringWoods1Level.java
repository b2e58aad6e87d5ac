package unnamed;

/**
 * Map with two sprites placed within about 10 px of each other.
 */
public final class WispheringWoods1Level extends TileMap {
    private static WanderSprite placedObjectA;
    private static Slime placedObjectB;

    public WispheringWoods1Level() {
        super(GameState.tileImage, "/assets/map/wispheringwoods1.map", 40, 40, 4, 5);
        this.mapId = 114;
        this.type = 0;
        WispheringWoods1Level.placedObjectA = ResourceLoader.createHilichillRole();
        WispheringWoods1Level.placedObjectB = ResourceLoader.createSlimeMob4();
        super.addSprite(WispheringWoods1Level.placedObjectA, 702, 608);
        // The second sprite is offset by 10,2 from the first, so the two nearly overlap.
        super.addSprite(WispheringWoods1Level.placedObjectB, 712, 610);
        super.finishSprites();
    }

    @Override
    public final int getUpMapId() {
        return 115;
    }

    @Override
    public final int getDownMapId() {
        return 105;
    }

    @Override
    public final int getRightMapId() {
        return 0;
    }

    @Override
    public final int getLeftMapId() {
        return 0;
    }
}
