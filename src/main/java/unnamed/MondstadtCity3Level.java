package unnamed;

/**
 * City map with its sprites cleared; the up and left neighbour ids are 0.
 */
public final class MondstadtCity3Level extends TileMap {
    public MondstadtCity3Level() {
        super(GameState.tileImage, "/assets/map/mondstadtcity3.map", 40, 40, 10, 11);
        this.mapId = 104;
        this.type = 0;
        super.clearSprites();
    }

    @Override
    public final int getUpMapId() {
        return 0;
    }

    @Override
    public final int getDownMapId() {
        return 102;
    }

    @Override
    public final int getRightMapId() {
        return 107;
    }

    @Override
    public final int getLeftMapId() {
        return 0;
    }
}
