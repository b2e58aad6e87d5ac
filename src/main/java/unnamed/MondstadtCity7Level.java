package unnamed;

/**
 * City map with its sprites cleared; only the right and left neighbour ids are nonzero.
 */
public final class MondstadtCity7Level extends TileMap {
    public MondstadtCity7Level() {
        super(GameState.tileImage, "/assets/map/mondstadtcity7.map", 40, 40, 10, 11);
        this.mapId = 116;
        this.type = 0;
        super.clearSprites();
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
        return 102;
    }

    @Override
    public final int getLeftMapId() {
        return 122;
    }
}
