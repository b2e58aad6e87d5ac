package unnamed;

/**
 * Snow path map without placed objects; the up neighbour id is 0 while down, right and left are set.
 */
public final class SnowCoveredPath4Level extends TileMap {
    public SnowCoveredPath4Level() {
        super(GameState.tileImage, "/assets/map/snowcoveredpath4.map", 40, 40, 1, 2);
        this.mapId = 140;
        this.type = 2;
    }

    @Override
    public final int getUpMapId() {
        return 0;
    }

    @Override
    public final int getDownMapId() {
        return 146;
    }

    @Override
    public final int getRightMapId() {
        return 139;
    }

    @Override
    public final int getLeftMapId() {
        return 153;
    }
}
