/*
 * Builds map 114 of type 0 with one WanderSprite from createHilichillRole and one Slime from
 * createSlimeMob4, both held in static fields; its neighbours are 115 up and 105 down.
 */
package unnamed;

public final class WispheringWoods1Level extends TileMap {
    private static WanderSprite placedSpriteA;
    private static Slime placedSpriteB;

    public WispheringWoods1Level() {
        super(GameState.tileImage, "/assets/map/wispheringwoods1.map", 40, 40, 4, 5);
        this.mapId = 114;
        this.type = 0;
        WispheringWoods1Level.placedSpriteA = ResourceLoader.createHilichillRole();
        WispheringWoods1Level.placedSpriteB = ResourceLoader.createSlimeMob4();
        super.addSprite(WispheringWoods1Level.placedSpriteA, 702, 608);
        // The Slime is placed 10 px right of and 2 px below the first sprite, so the two nearly
        // overlap.
        super.addSprite(WispheringWoods1Level.placedSpriteB, 712, 610);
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
