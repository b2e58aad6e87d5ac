/*
 * Builds map 110 from mondstadtcentersouth.map with type 0, then clears its sprites; its neighbour
 * ids are 105 up, 124 down, 112 right and 0 left.
 */
package unnamed;

/**
 * Map whose type is assigned before mapId, and whose sprites are cleared.
 */
public final class MondstadtCenterSouthLevel extends TileMap {
    public MondstadtCenterSouthLevel() {
        super(GameState.tileImage, "/assets/map/mondstadtcentersouth.map", 40, 40, 4, 5);
        this.type = 0;
        this.mapId = 110;
        super.clearSprites();
    }

    @Override
    public final int getUpMapId() {
        return 105;
    }

    @Override
    public final int getDownMapId() {
        return 124;
    }

    @Override
    public final int getRightMapId() {
        return 112;
    }

    @Override
    public final int getLeftMapId() {
        return 0;
    }
}
