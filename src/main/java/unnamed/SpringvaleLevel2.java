package unnamed;

/**
 * Map without placed objects; only the right and left neighbour ids are nonzero.
 */
public final class SpringvaleLevel2 extends TileMap {
    public SpringvaleLevel2() {
        super(GameState.tileImage, "/assets/map/springvale2.map", 40, 40, 10, 11);
        this.mapId = 127;
        this.type = 0;
    }

    @Override
    public final int getUpMapId() {
        return 0;
    }

    @Override
    public final int getDownMapId() {
        return 0;
    }

    @Override
    public final int getRightMapId() {
        return 124;
    }

    @Override
    public final int getLeftMapId() {
        return 134;
    }
}
