package unnamed;

/**
 * Map without placed objects; only limit and bonus are nonzero.
 */
public final class SpringvaleLevel2 extends TileMap {
    public SpringvaleLevel2() {
        super(GameState.tileImage, "/assets/map/springvale2.map", 40, 40, 10, 11);
        this.speed = 127;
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
        return 124;
    }

    @Override
    public final int getBonus() {
        return 134;
    }
}
