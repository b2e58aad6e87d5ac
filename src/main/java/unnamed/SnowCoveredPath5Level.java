/*
 * Builds snow map 146 of type 2 holding one object from createSxMap at 960, 576; only its up
 * neighbour, 140, is nonzero.
 */
package unnamed;

public final class SnowCoveredPath5Level extends TileMap {
    private HealItem placedObject;

    public SnowCoveredPath5Level() {
        super(GameState.tileImage, "/assets/map/snowcoveredpath5.map", 40, 40, 1, 2);
        this.mapId = 146;
        this.type = 2;
        // The object is also kept in placedObject, and finishObjects runs after it is added.
        super.addObject(this.placedObject = ResourceLoader.createSxMap(), 960, 576);
        super.finishObjects();
        // Scroll starts at 896, 576, 64 px left of the object.
        this.scrollX = 896;
        this.scrollY = 576;
    }

    @Override
    public final int getUpMapId() {
        return 140;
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
        return 0;
    }
}
