/*
 * Builds map 115 of type 0 with one FireSlime from createSlimeMob1, held in a static field; its
 * neighbours are 117 up and 114 down.
 */
package unnamed;

public final class WispheringWoods2Level extends TileMap {
    private static FireSlime placedSprite;

    public WispheringWoods2Level() {
        super(GameState.tileImage, "/assets/map/wispheringwoods2.map", 40, 40, 4, 5);
        this.mapId = 115;
        this.type = 0;
        this.scrollX = 544;
        this.scrollY = 1056;
        WispheringWoods2Level.placedSprite = ResourceLoader.createSlimeMob1();
        // The slime starts at 512, 544, while the scroll starts at 544, 1056, 512 px lower.
        super.addSprite(WispheringWoods2Level.placedSprite, 512, 544);
        super.finishSprites();
    }

    @Override
    public final int getUpMapId() {
        return 117;
    }

    @Override
    public final int getDownMapId() {
        return 114;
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
