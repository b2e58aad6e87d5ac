package unnamed;

/**
 * Snow path map without placed objects; width returns 0 while height, limit and bonus are set.
 */
public final class SnowCoveredPath4Level extends TileMap {
    public SnowCoveredPath4Level() {
        super(GameState.tileImage, "/assets/map/snowcoveredpath4.map", 40, 40, 1, 2);
        this.speed = 140;
        this.type = 2;
    }

    @Override
    public final int getWidth() {
        return 0;
    }

    @Override
    public final int getHeight() {
        return 146;
    }

    @Override
    public final int getLimit() {
        return 139;
    }

    @Override
    public final int getBonus() {
        return 153;
    }
}
