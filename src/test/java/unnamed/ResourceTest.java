package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResourceTest {

    @Test
    public void rolePackAndZipMapLoadAsTheGameLoadsThem() {
        Emu.start("com.norrivia.MainMIDlet");
        BattleUnit klee = Aura.createState(102);
        assertEquals(25, klee.getRawFrameCount());
        assertEquals(50, klee.getSkillIcon().getWidth());
        assertEquals(50, klee.getBurstIcon().getWidth());

        TileMap map = MapFactory.createMap(130);
        assertEquals(131, map.getHeight());
        map.refreshView(20, 20);
        assertEquals(1, TileMap.groundLayer.getCell(20, 20));
        assertEquals(1, TileMap.wallLayer.getCell(20, 20));
        assertEquals(0, TileMap.objectLayer.getCell(20, 20));
        assertTrue(TileMap.objects[0] instanceof LionTempleRealm);
        assertEquals(20 << 5, TileMap.objects[0].getX());
    }
}
