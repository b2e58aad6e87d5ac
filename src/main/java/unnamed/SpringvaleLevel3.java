/*
 * Builds map 134 of type 0 with one object from createSxMap; its neighbours are 127 right and 141
 * left.
 */
package unnamed;

public final class SpringvaleLevel3 extends TileMap {
    private HealItem placedObject;

    public SpringvaleLevel3() {
        super(GameState.tileImage, "/assets/map/springvale3.map", 40, 40, 4, 5);
        this.type = 0;
        this.scrollX = 160;
        this.scrollY = 800;
        this.mapId = 134;
        // The object sits exactly at the starting scroll point, 160, 800, and is also kept in
        // placedObject.
        super.addObject(this.placedObject = ResourceLoader.createSxMap(), 160, 800);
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
        return 127;
    }

    @Override
    public final int getLeftMapId() {
        return 141;
    }
}
