package unnamed;

/**
 * City map with its sprites cleared; the up and right neighbour ids are 0.
 */
public final class MondstadtCity4Level extends TileMap {
    public MondstadtCity4Level() {
        super(GameState.tileImage, "/assets/map/mondstadtcity4.map", 40, 40, 10, 11);
        this.mapId = 107;
        this.type = 0;
        super.clearSprites();
    }

    @Override
    public final int getUpMapId() {
        return 0;
    }

    @Override
    public final int getDownMapId() {
        return 101;
    }

    @Override
    public final int getRightMapId() {
        return 0;
    }

    @Override
    public final int getLeftMapId() {
        return 104;
    }
}
