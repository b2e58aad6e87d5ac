/*
 * Builds map 124 of type 0 with one realm from createFirstRealm at 896, 384; its neighbours are
 * 110 up and 127 left.
 */
package unnamed;

public final class SpringvaleLevel1 extends TileMap {
    private static FirstRealm placedObject;

    public SpringvaleLevel1() {
        super(GameState.tileImage, "/assets/map/springvale1.map", 40, 40, 4, 5);
        this.mapId = 124;
        this.type = 0;
        // The static field is shared by all instances and is overwritten by each construction.
        super.addObject(SpringvaleLevel1.placedObject = ResourceLoader.createFirstRealm(), 896, 384);
        super.finishObjects();
    }

    @Override
    public final int getUpMapId() {
        return 110;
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
        return 127;
    }
}
