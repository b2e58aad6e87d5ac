package unnamed;

/**
 * City map with its sprites cleared; the down and left neighbour ids are 0.
 */
public final class MondstadtCity6Level extends TileMap {
    public MondstadtCity6Level() {
        super(GameState.tileImage, "/assets/map/mondstadtcity6.map", 40, 40, 10, 11);
        this.mapId = 109;
        this.type = 0;
        super.clearSprites();
    }

    @Override
    public final int getUpMapId() {
        return 102;
    }

    @Override
    public final int getDownMapId() {
        return 0;
    }

    @Override
    public final int getRightMapId() {
        return 108;
    }

    @Override
    public final int getLeftMapId() {
        return 0;
    }
}
