package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class MapFactoryTest {

    @BeforeClass
    public static void start() {
        Emu.title();
    }

    /** Up, down, right, left neighbours of a map as MapFactory builds it. */
    private static int[] links(int id) {
        TileMap m = MapFactory.createMap(id);
        assertEquals("map " + id, id, m.mapId);
        return new int[] {m.getUpMapId(), m.getDownMapId(), m.getRightMapId(), m.getLeftMapId()};
    }

    @Test
    public void everyMapIsBuiltUnderItsIdAndItsNeighboursLeadBack() {
        // Every map id from 101 to 153 inclusive.
        for (int id = 101; id <= 153; id++) {
            int[] l = links(id);
            for (int side = 0; side < 4; side++) {
                // side ^ 1 pairs up with down (0, 1) and right with left (2, 3), as links() orders
                // them; only positive ids are followed.
                if (l[side] > 0) assertEquals(id + " side " + side, id, links(l[side])[side ^ 1]);
            }
        }
    }

    /** Fault: each constructor dropped a neighbour it was given (the first its down id, the second its up and left ids). */
    @Test
    public void loadedStageKeepsEveryNeighbourItIsGiven() {
        // Built first so the constructors below find the tile sheet loaded.
        MapFactory.createMap(148); // its tile sheet
        TileMap a = new LoadedStage("/assets/map/shimen.map", "/assets/map/shimen.init", 147, 150, 142, 149, 148);
        TileMap b = new LoadedStage("/assets/map/shimen.map", "/assets/map/shimen.init", 147, 150, 142, 149, 148, 34, 34);
        for (TileMap m : new TileMap[] {a, b}) {
            assertArrayEquals(new int[] {147, 150, 142, 149}, new int[] {m.getUpMapId(), m.getDownMapId(), m.getRightMapId(), m.getLeftMapId()});
        }
    }

    @Test
    public void presetStageKeepsTheItemsOfItsInitFile() {
        MapFactory.createMap(153); // its tile sheet; its own .init holds no items
        // Nulled first, so a non-null array proves this constructor filled it.
        TileMap.objects = null;
        new PresetStage("/assets/map/wyrmrestvalley.map", "/assets/map/liyueborder.init", 0, 0, 140, 0, 153);
        assertTrue(TileMap.objects != null && TileMap.objects[0] instanceof SecondRealm);
    }
}
