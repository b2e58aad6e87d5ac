package unnamed;

/**
 * Map without placed objects; the right and left neighbour ids are nonzero.
 */
public final class Start2Level extends TileMap {
    public Start2Level() {
        super(GameState.tileImage, "/assets/map/start2.map", 40, 40, 4, 5);
        this.mapId = 120;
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
        return 121;
    }

    @Override
    public final int getLeftMapId() {
        return 119;
    }
}
