package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norrivia.MainMIDlet;
import org.junit.Test;

public class ResourceTest {

    @Test
    public void rolePackAndZipMapLoadAsTheGameLoadsThem() {
        Emu.start("com.norrivia.MainMIDlet");
        BattleUnit klee = BloomCore.createUnit(102);
        assertEquals(25, klee.getRawFrameCount());
        assertEquals(50, klee.getSkillIcon().getWidth());
        assertEquals(50, klee.getBurstIcon().getWidth());

        TileMap map = MapFactory.createMap(130);
        assertEquals(131, map.getDownMapId());
        map.refreshView(20, 20);
        assertEquals(1, TileMap.groundLayer.getCell(20, 20));
        assertEquals(1, TileMap.landLayer.getCell(20, 20));
        assertEquals(0, TileMap.objectLayer.getCell(20, 20));
        // Index 0 of objects must be the realm that map 130 places.
        assertTrue(TileMap.objects[0] instanceof LionTempleRealm);
        // 20 << 5 is 640: column 20 at 32 px a tile, so the realm object's x is in pixels.
        assertEquals(20 << 5, TileMap.objects[0].getX());
    }

    /** Fault: with a delimiter of two characters the last piece kept its end, and with none found substring threw. */
    @Test
    public void splitStringTakesTheLastPieceWholeWithALongDelimiter() {
        assertArrayEquals(new String[] {"a", "b"}, ResourceLoader.splitString("a::b", "::"));
        // With no delimiter found, the whole input comes back as one piece.
        assertArrayEquals(new String[] {"ab"}, ResourceLoader.splitString("ab", "::"));
    }

    /** What the info screen shows: level, max HP, attack, defense, crit rate, crit damage, energy recharge. */
    static double[] shown(BattleUnit u) {
        return new double[] {u.getLevel(), u.getMaxHp(), u.getAttack(), u.getDefense(), u.getCritRate(), u.getCritDamage(),
            u.getEnergyRecharge()};
    }

    /**
     * Each role.db record, loaded as the info screen loads it, holds its class's level-1 figures, which
     * training never lowers; inv.db names the reward banner's two materials.
     */
    @Test
    public void roleRecordsHoldTheirClassLevelOneFiguresThatTrainingRaises() {
        Emu.start("com.norrivia.MainMIDlet");
        assertEquals("祝圣油膏", ((SaveItem) GameState.items.elementAt(0)).name);
        assertEquals("祝圣精华", ((SaveItem) GameState.items.elementAt(1)).name);
        // This covers the first 14 characterIds. loadRole(i) goes by the same index i.
        for (int i = 0; i < 14; i++) {
            BattleUnit u = BloomCore.createUnit(GameState.characterIds[i]);
            u.restore(MainMIDlet.loadRole(i));
            double[] was = shown(u);
            // The seventh figure, energy recharge, is expected to equal getBaseRate(1), just as
            // crit rate is.
            assertArrayEquals(new double[] {1, u.getBaseHp(1), u.getBaseAttack(1), u.getBaseDefense(1), u.getBaseRate(1),
                u.getBaseCritDamage(1), u.getBaseRate(1)}, was, 0);
            assertEquals(u.getMaxHp(), u.getHp());
            // The gains add up to 1,280,000. Level 90 must be reached by the end, and the assert
            // after the loop checks it.
            for (int exp : new int[] {200, 1800, 4000, 6000, 6000, 8000, 14000, 1240000}) {
                u.gainExperience(exp);
                double[] now = shown(u);
                // Each figure is compared with the one from the step before, so a figure that
                // stays the same still passes.
                for (int j = 0; j < now.length; j++) assertTrue(u.getKind() + " stat " + j + " at Lv" + now[0], now[j] >= was[j]);
                was = now;
            }
            assertEquals(90, u.getLevel());
        }
    }
}
