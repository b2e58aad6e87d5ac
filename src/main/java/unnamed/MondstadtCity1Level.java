/*
 * Builds map 101 of type 0 from mondstadtcity1.map and clears its sprites, linking to 107 up, 108
 * down, 103 right and 102 left.
 */
package unnamed;

public final class MondstadtCity1Level extends TileMap {
    public MondstadtCity1Level() {
        super(GameState.tileImage, "/assets/map/mondstadtcity1.map", 40, 40, 10, 11);
        this.mapId = 101;
        this.type = 0;
        super.clearSprites();
        // The starting scroll, 576, 640, is set only after the sprites are cleared.
        this.scrollX = 576;
        this.scrollY = 640;
    }

    @Override
    public final int getUpMapId() {
        return 107;
    }

    @Override
    public final int getDownMapId() {
        return 108;
    }

    @Override
    public final int getRightMapId() {
        return 103;
    }

    @Override
    public final int getLeftMapId() {
        return 102;
    }
}
