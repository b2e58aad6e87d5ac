package unnamed;

/**
 * City map with its sprites cleared; height and limit return 0.
 */
public final class MondstadtCity5Level extends TileMap {
    public MondstadtCity5Level() {
        super(GameState.tileImage, "/assets/map/mondstadtcity5.map", 40, 40, 10, 11);
        this.speed = 108;
        this.type = 0;
        super.clearSprites();
    }

    @Override
    public final int getWidth() {
        return 101;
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
        return 109;
    }
}
