package unnamed;

/**
 * City map that does not clear sprites; only limit returns nonzero.
 */
public final class Mondstadt8Level extends TileMap {
    public Mondstadt8Level() {
        super(GameState.tileImage, "/assets/map/mondstadt8.map", 40, 40, 10, 11);
        this.speed = 122;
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
        return 116;
    }

    @Override
    public final int getBonus() {
        return 0;
    }
}
