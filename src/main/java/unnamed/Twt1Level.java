package unnamed;

/**
 * Map without placed objects; height and limit return nonzero.
 */
public final class Twt1Level extends TileMap {
    public Twt1Level() {
        super(GameState.tileImage, "/assets/map/twt1.map", 40, 40, 4, 5);
        this.speed = 128;
        this.type = 0;
    }

    @Override
    public final int getWidth() {
        return 0;
    }

    @Override
    public final int getHeight() {
        return 111;
    }

    @Override
    public final int getLimit() {
        return 129;
    }

    @Override
    public final int getBonus() {
        return 0;
    }
}
