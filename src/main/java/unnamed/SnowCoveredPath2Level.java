/*
 * Builds snow map 137 of type 2 with one blessing realm object; its neighbours are 136 up and 139
 * down, with 0 right and left.
 */
package unnamed;

public final class SnowCoveredPath2Level extends TileMap {
    public SnowCoveredPath2Level() {
        super(GameState.tileImage, "/assets/map/snowcoveredpath2.map", 40, 40, 1, 2);
        this.mapId = 137;
        this.type = 2;
        super.addObject(ResourceLoader.createBlessingRealm(), 480, 192);
        // The starting scroll equals the realm's position, 480, 192.
        this.scrollX = 480;
        this.scrollY = 192;
        // Objects are finished only after the realm has been added.
        super.finishObjects();
    }

    @Override
    public final int getUpMapId() {
        return 136;
    }

    @Override
    public final int getDownMapId() {
        return 139;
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
