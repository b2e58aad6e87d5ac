/*
 * Builds map 129 of type 0 with three WanderSprites from createHilichillRole and a talent realm
 * object; its only nonzero neighbour is 128 to the left.
 */
package unnamed;

public final class Twt2Level extends TileMap {
    private static WanderSprite leftSprite;
    private static WanderSprite centerSprite;
    private static WanderSprite rightSprite;

    public Twt2Level() {
        super(GameState.tileImage, "/assets/map/twt2.map", 40, 40, 4, 5);
        this.mapId = 129;
        this.type = 0;
        this.scrollX = 800;
        this.scrollY = 896;
        Twt2Level.leftSprite = ResourceLoader.createHilichillRole();
        Twt2Level.centerSprite = ResourceLoader.createHilichillRole();
        Twt2Level.rightSprite = ResourceLoader.createHilichillRole();
        // leftSprite is at 672, 672, rightSprite 60 px to its right, and centerSprite 60 px to its
        // left and 70 px lower.
        super.addSprite(Twt2Level.leftSprite, 672, 672);
        super.addSprite(Twt2Level.centerSprite, 612, 742);
        super.addSprite(Twt2Level.rightSprite, 732, 672);
        super.finishSprites();
        // Objects are added only after finishSprites; the realm sits at 800, 896, the same point
        // as the starting scroll.
        super.addObject(ResourceLoader.createTalentRealm(), 800, 896);
        super.finishObjects();
    }

    @Override
    public final int getUpMapId() {
        return 0;
    }

    @Override
    public final int getDownMapId() {
        return 0;
    }

    @Override
    public final int getRightMapId() {
        return 0;
    }

    @Override
    public final int getLeftMapId() {
        return 128;
    }
}
