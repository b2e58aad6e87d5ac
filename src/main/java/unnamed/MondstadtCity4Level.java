package unnamed;

/**
 * City map with its sprites cleared; width and limit return 0.
 */
public final class MondstadtCity4Level extends TileMap {
    public MondstadtCity4Level() {
        super(GameState.tileImage, "/assets/map/mondstadtcity4.map", 40, 40, 10, 11);
        this.speed = 107;
        this.type = 0;
        super.clearSprites();
    }

    @Override
    public final int getWidth() {
        return 0;
    }

    @Override
    public final int getHeight() {
        return 101;
    }

    @Override
    public final int getLimit() {
        return 0;
    }

    @Override
    public final int getBonus() {
        return 104;
    }
}
