package unnamed;

/**
 * City map that does not clear sprites; only the right neighbour id is nonzero.
 */
public final class Mondstadt8Level extends TileMap {
    public Mondstadt8Level() {
        super(GameState.tileImage, "/assets/map/mondstadt8.map", 40, 40, 10, 11);
        this.mapId = 122;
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
        return 116;
    }

    @Override
    public final int getLeftMapId() {
        return 0;
    }
}
