package unnamed;

/**
 * Map without placed objects; the down and right neighbour ids are nonzero.
 */
public final class Twt1Level extends TileMap {
    public Twt1Level() {
        super(GameState.tileImage, "/assets/map/twt1.map", 40, 40, 4, 5);
        this.mapId = 128;
        this.type = 0;
    }

    @Override
    public final int getUpMapId() {
        return 0;
    }

    @Override
    public final int getDownMapId() {
        return 111;
    }

    @Override
    public final int getRightMapId() {
        return 129;
    }

    @Override
    public final int getLeftMapId() {
        return 0;
    }
}
