package unnamed;

/**
 * Map without placed objects; limit and bonus return nonzero.
 */
public final class Start2Level extends TileMap {
    public Start2Level() {
        super(GameState.tileImage, "/assets/map/start2.map", 40, 40, 4, 5);
        this.speed = 120;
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
        return 121;
    }

    @Override
    public final int getBonus() {
        return 119;
    }
}
