/*
 * Builds map 121 of type 0 from start1.map, whose left neighbour is map 120.
 */
package unnamed;

/**
 * Map without placed objects; only the left neighbour id is nonzero.
 */
public final class Start1Level extends TileMap {
    public Start1Level() {
        // Passes 4 and 5 as the last TileMap arguments, like the Starfall Lake and Start2 maps.
        super(GameState.tileImage, "/assets/map/start1.map", 40, 40, 4, 5);
        this.mapId = 121;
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
        return 0;
    }

    @Override
    public final int getLeftMapId() {
        return 120;
    }
}
