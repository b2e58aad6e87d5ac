package unnamed;

/**
 * Snow path map without placed objects; the down neighbour id is 0 and the left one 140.
 */
public final class SnowCoveredPath3Level extends TileMap {
    public SnowCoveredPath3Level() {
        super(GameState.tileImage, "/assets/map/snowcoveredpath3.map", 40, 40, 1, 2);
        this.mapId = 139;
        this.type = 2;
    }

    @Override
    public final int getUpMapId() {
        return 137;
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
        return 140;
    }
}
