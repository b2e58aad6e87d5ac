package unnamed;

/**
 * City map with its sprites cleared and all four getters returning nonzero values.
 */
public final class MondstadtCity2Level extends TileMap {
    public MondstadtCity2Level() {
        super(GameState.tileImage, "/assets/map/mondstadtcity2.map", 40, 40, 10, 11);
        this.speed = 102;
        this.type = 0;
        super.clearSprites();
    }

    @Override
    public final int getWidth() {
        return 104;
    }

    @Override
    public final int getHeight() {
        return 109;
    }

    @Override
    public final int getLimit() {
        return 101;
    }

    @Override
    public final int getBonus() {
        return 116;
    }
}
