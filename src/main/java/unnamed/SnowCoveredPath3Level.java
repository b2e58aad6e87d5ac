package unnamed;

/**
 * Snow path map without placed objects; height returns 0 and bonus returns 140.
 */
public final class SnowCoveredPath3Level extends TileMap {
    public SnowCoveredPath3Level() {
        super(GameState.tileImage, "/assets/map/snowcoveredpath3.map", 40, 40, 1, 2);
        this.speed = 139;
        this.type = 2;
    }

    @Override
    public final int getWidth() {
        return 137;
    }

    @Override
    public final int getHeight() {
        return 0;
    }

    @Override
    public final int getLimit() {
        return 0;
    }

    @Override
    public final int getBonus() {
        return 140;
    }
}
