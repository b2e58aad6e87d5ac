package unnamed;

/**
 * City map with its sprites cleared; the down and right neighbour ids are 0.
 */
public final class MondstadtCity5Level extends TileMap {
    public MondstadtCity5Level() {
        super(GameState.tileImage, "/assets/map/mondstadtcity5.map", 40, 40, 10, 11);
        this.mapId = 108;
        this.type = 0;
        super.clearSprites();
    }

    @Override
    public final int getUpMapId() {
        return 101;
    }

    @Override
    public final int getDownMapId() {
        return 0;
    }

    @Override
    public final int getRightMapId() {
        return 0;
    }

    @Override
    public final int getLeftMapId() {
        return 109;
    }
}
