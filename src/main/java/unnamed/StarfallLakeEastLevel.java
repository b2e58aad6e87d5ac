package unnamed;

/**
 * Map without placed objects; only the right and left neighbour ids are nonzero.
 */
public final class StarfallLakeEastLevel extends TileMap {
    public StarfallLakeEastLevel() {
        super(GameState.tileImage, "/assets/map/starfalllakeeast.map", 40, 40, 4, 5);
        this.mapId = 119;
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
        return 120;
    }

    @Override
    public final int getLeftMapId() {
        return 118;
    }
}
