/*
 * Builds map 102 of type 0 from mondstadtcity2.map and clears its sprites; its neighbours are 104
 * up, 109 down, 101 right and 116 left.
 */
package unnamed;

public final class MondstadtCity2Level extends TileMap {
    public MondstadtCity2Level() {
        super(GameState.tileImage, "/assets/map/mondstadtcity2.map", 40, 40, 10, 11);
        this.mapId = 102;
        this.type = 0;
        super.clearSprites();
    }

    @Override
    public final int getUpMapId() {
        return 104;
    }

    @Override
    public final int getDownMapId() {
        return 109;
    }

    @Override
    public final int getRightMapId() {
        return 101;
    }

    @Override
    public final int getLeftMapId() {
        return 116;
    }
}
