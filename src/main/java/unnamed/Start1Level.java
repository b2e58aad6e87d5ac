package unnamed;

/**
 * Map without placed objects; only bonus returns nonzero.
 */
public final class Start1Level extends TileMap {
    public Start1Level() {
        super(GameState.tileImage, "/assets/map/start1.map", 40, 40, 4, 5);
        this.speed = 121;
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
        return 0;
    }

    @Override
    public final int getBonus() {
        return 120;
    }
}
