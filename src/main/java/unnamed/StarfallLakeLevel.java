/*
 * Builds map 118 of type 0 holding one object from createSxMap, stored in a static field; its
 * neighbours are 119 right and 117 left.
 */
package unnamed;

public final class StarfallLakeLevel extends TileMap {
    private static HealItem placedObject;

    public StarfallLakeLevel() {
        super(GameState.tileImage, "/assets/map/starfalllake.map", 40, 40, 4, 5);
        this.mapId = 118;
        // Scroll starts at 864, 736, 104 px right of and 4 px above the object at 760, 740.
        this.scrollX = 864;
        this.scrollY = 736;
        this.type = 0;
        super.addObject(StarfallLakeLevel.placedObject = ResourceLoader.createSxMap(), 760, 740);
        super.finishObjects();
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
        return 119;
    }

    @Override
    public final int getLeftMapId() {
        return 117;
    }
}
