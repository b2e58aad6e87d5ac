package unnamed;

/**
 * Map without placed objects; only limit and bonus return nonzero.
 */
public final class StarfallLakeEastLevel extends TileMap {
    public StarfallLakeEastLevel() {
        super(GameState.tileImage, "/assets/map/starfalllakeeast.map", 40, 40, 4, 5);
        this.speed = 119;
        this.type = 0;
    }

    @Override
    public final int getWidth() {
        return 0;
    }

    @Override
    public final int getHeight() {
        return 0;
    }

    @Override
    public final int getLimit() {
        return 120;
    }

    @Override
    public final int getBonus() {
        return 118;
    }
}
