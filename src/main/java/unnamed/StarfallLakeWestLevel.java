/*
 * Builds map 117 of type 0 with a WanderSprite from createHilichillRole and a ChaserSprite from
 * createChillaMob; its neighbours are 115 down and 118 right.
 */
package unnamed;

public final class StarfallLakeWestLevel extends TileMap {
    private static WanderSprite placedSpriteA;
    private static ChaserSprite placedSpriteB;

    public StarfallLakeWestLevel() {
        super(GameState.tileImage, "/assets/map/starfalllakewest.map", 40, 40, 4, 5);
        this.mapId = 117;
        this.type = 0;
        // Both sprites go in static fields, so every construction replaces them for all instances.
        StarfallLakeWestLevel.placedSpriteA = ResourceLoader.createHilichillRole();
        StarfallLakeWestLevel.placedSpriteB = ResourceLoader.createChillaMob();
        super.addSprite(StarfallLakeWestLevel.placedSpriteA, 352, 544);
        // placedSpriteB sits 32 px right of placedSpriteA on the same row.
        super.addSprite(StarfallLakeWestLevel.placedSpriteB, 384, 544);
        // placedSpriteA is added a second time at the same position, so it ends up in the sprite
        // list twice.
        super.addSprite(StarfallLakeWestLevel.placedSpriteA, 352, 544);
        // finishSprites runs after all three additions.
        super.finishSprites();
    }

    @Override
    public final int getUpMapId() {
        return 0;
    }

    @Override
    public final int getDownMapId() {
        return 115;
    }

    @Override
    public final int getRightMapId() {
        return 118;
    }

    @Override
    public final int getLeftMapId() {
        return 0;
    }
}
