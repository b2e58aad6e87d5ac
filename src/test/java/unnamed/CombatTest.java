/*
 * Runs the party through combat in one emulated game. enter() starts a new game once for the class
 * with a fixed team and swaps the map's enemies for five mobs held in foes. Most tests call play
 * to bring a role in as the player, then act or hits: place resets the mobs around the player at
 * Integer.MAX_VALUE HP, a key is pressed, and damage shows as a drop in the mobs' summed HP. Tests
 * share foes, TileMap.sprites and GameView's static flags, so each one begins with play, which
 * returns to slot 1 and clears the flags that skills leave set.
 */
package unnamed;

import static org.junit.Assert.*;

import com.norrivia.MainMIDlet;
import java.lang.reflect.Field;
import org.junit.BeforeClass;
import org.junit.Test;

/** The party in combat on map 121: each role's attack (5), skill (1) and burst (3) against mobs placed around it. */
public class CombatTest {
    /**
     * Offsets from the player, one per mob: foes[i] stands at the player's position plus
     * AROUND[i]. (0, 12) puts foes[0] almost on the player, so a hit from the unit's own body
     * reaches it.
     */
    static final int[][] AROUND = {{0, 12}, {0, 70}, {70, 12}, {-50, 12}, {0, -50}};
    /**
     * Created once in enter and reused by every test; place resets their position, HP, element and
     * visibility.
     */
    static Enemy[] foes;

    /**
     * A new game in touch mode with debug on (every frame also draws the touch controls, icons and memory line), its
     * team holding the roles GameView loads extra images for; five mobs stand around the player.
     */
    @BeforeClass
    public static void enter() {
        Emu.title();
        GameState.touchMode = GameState.debugEnabled = true;
        slot(1, 0); slot(2, 206); slot(3, 701); slot(4, 401);
        Emu.key('5');
        // Waits up to 20 s for the new game's view to report running.
        GameView v = (GameView) Emu.current(d -> d instanceof GameView && ((GameView) d).running, 20000);
        foes = new Enemy[AROUND.length];
        for (int i = 0; i < foes.length; i++) foes[i] = ResourceLoader.createMob(104);
        // With the map's own enemies replaced, hit checks that scan TileMap.sprites see only these
        // five mobs.
        TileMap.sprites = foes;
        // Waits until the game loop has set frameDelayUsed above 0, before any test presses a key.
        Emu.waitFor(() -> v.frameDelayUsed > 0, 5000);
    }

    /** What TeamConfigForm does when a role is chosen for slot n. */
    static void slot(int n, int id) {
        int i = 0;
        while (GameState.characterIds[i] != id) i++;
        byte[] r = MainMIDlet.loadRole(i);
        // Any n other than 1, 2 or 3 fills slot 4.
        switch (n) {
            case 1: GameState.roleSlot1 = id; RecordCodec.data1 = r; break;
            case 2: GameState.roleSlot2 = id; RecordCodec.data2 = r; break;
            case 3: GameState.roleSlot3 = id; RecordCodec.data3 = r; break;
            default: GameState.roleSlot4 = id; RecordCodec.data4 = r;
        }
    }

    /** Back to slot 1 (7), then role id put in slot 4 and switched in (#). */
    static BattleUnit play(int id) {
        Emu.key('7');
        // Slot 1 holds kind 0, so this wait confirms the switch back.
        Emu.waitFor(() -> kind() == 0, 5000);
        GameView.areaTargetActive = GameView.qiqiSkillShown = GameState.circleActive = false;
        // Id 0 is the role already in slot 1, so no second switch is needed.
        if (id != 0) {
            slot(4, id);
            Emu.key('#');
            Emu.waitFor(() -> kind() == id, 5000);
        }
        BattleUnit p = GameView.player;
        // Resets the once-per-swing record (see oncePerSwing), so the first action can hit every
        // mob.
        p.markAllDirty();
        assertNotNull(p.getSkillIcon());
        assertNotNull(p.getBurstIcon());
        return p;
    }

    static int kind() {
        BattleUnit p = GameView.player;
        // -1 while no player exists, which keeps the waits polling.
        return p == null ? -1 : p.getKind();
    }

    static long hp() {
        long s = 0;
        // Summed as a long because each mob starts at Integer.MAX_VALUE: five give 10737418235,
        // which overflows an int.
        for (Enemy e : foes) s += e.getHp();
        return s;
    }

    static void place() {
        BattleUnit p = GameView.player;
        for (int i = 0; i < foes.length; i++) {
            foes[i].setPosition(p.getX() + AROUND[i][0], p.getY() + AROUND[i][1]);
            foes[i].setHp(Integer.MAX_VALUE);
            // Element 0 leaves the mob with no aura, so reactions from an earlier test don't carry
            // over.
            foes[i].setElement(0);
            foes[i].setVisible(true);
        }
    }

    /** Puts the mobs back around the player at full HP, presses the key and waits for the action to end. */
    static void act(int key) {
        place();
        Emu.key(key);
        // Waits on the flag that matches the key; any key other than '5' or '1' is treated as the
        // burst.
        Emu.waitFor(() -> !(key == '5' ? GameView.attackKeyDown : key == '1' ? GameView.skillKeyDown : GameView.burstKeyDown), 20000);
    }

    /** Each key's action takes HP off the mobs (shots may land after it ends). */
    static void hits(int... keys) {
        for (int k : keys) {
            act(k);
            try {
                // Passes once any mob has lost HP, allowing up to 2 s for shots still in flight.
                Emu.waitFor(() -> hp() < AROUND.length * (long) Integer.MAX_VALUE, 2000);
            } catch (AssertionError e) {
                fail("no damage from key " + (char) k + " of " + GameView.player.getKind());
            }
        }
    }

    /** A private static field of GameView. */
    static Object view(String name) {
        try {
            Field f = GameView.class.getDeclaredField(name);
            // f.get(null) reads the static value; setAccessible opens the private field.
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test public void ying() { play(0); hits('5', '1', '1', '3'); }
    @Test public void venti() { play(101); hits('5', '1', '3'); }

    /** Each cast aims; with no enemy in sight, 60 px ahead of the facing it keeps. */
    @Test
    public void ventiSkillAimsOnEveryCast() {
        BattleUnit p = play(101);
        // With no sprites there is nothing to aim at, so the guard goes by facing: facing 1 puts
        // it 60 px above the unit.
        TileMap.sprites = null;
        cast(p, 1);
        TileMap.sprites = foes;
        assertEquals(p.getY() - 60, p.getGuardSprite().getY());
        // Hidden mobs give nothing to aim at, so facing 0 must hold and put the guard 60 px below.
        for (Enemy e : foes) e.setVisible(false);
        cast(p, 0);
        assertEquals("facing kept", 0, p.getDirectionFull());
        assertEquals(p.getY() + 60, p.getGuardSprite().getY());
    }

    /** Faces the way given once the switch has ended, then casts the skill. */
    static void cast(BattleUnit p, int facing) {
        // Reads GameView's private switchPending and waits for it to clear before setting the
        // facing and pressing 1.
        Emu.waitFor(() -> !(Boolean) view("switchPending"), 2000);
        p.setDirectionFrame(facing);
        Emu.key('1');
        Emu.waitFor(() -> !GameView.skillKeyDown, 5000);
    }

    /** The burst's end lets every enemy go. */
    @Test
    public void ventiBurstLetsGoAtItsEnd() {
        play(101);
        act('3');
        Emu.sleep(100);
        for (Enemy e : foes) assertFalse(e.targeted);
    }

    /** The next attack (its first frame called as the game loop does) stops the shot in flight. */
    @Test
    public void ventiAttackAgainStopsTheShotInFlight() {
        BattleUnit p = play(101);
        act('5');
        // One extra call, as the game loop makes for the next attack's first frame; 300 ms later
        // the shot must be back on the unit.
        p.normalAttack();
        Emu.sleep(300);
        assertEquals(p.getX(), p.effectSprite.getX());
        assertEquals(p.getY(), p.effectSprite.getY());
    }

    @Test public void klee() { play(102); hits('5', '1', '3'); }
    @Test public void keqing() {
        play(202);
        hits('1', '5');
        // The attack after the skill leaves element 6 on foes[0].
        assertEquals("attack after the skill is electro", 6, foes[0].getElement());
        hits('3');
    }
    @Test public void zhongli() {
        play(204);
        hits('5', '1');
        assertTrue(GameView.showGhost);
        hits('3');
    }

    /** A second use cancels the first use's hiding of the target, due 20 s after it. */
    @Test
    public void zhongliSkillAgainKeepsTheTargetItsFullTime() {
        play(204);
        act('1');
        java.util.TimerTask hide = (java.util.TimerTask) view("task");
        act('1');
        assertFalse("still pending", hide.cancel());
    }

    @Test public void qiqi() { play(206); hits('5', '1', '3'); }
    @Test public void ayaka() { play(302); hits('5', '1', '3'); }
    @Test public void raiden() {
        play(303);
        hits('5', '1');
        assertTrue(GameState.circleActive);
        hits('3');
        assertTrue(RaidenShogunRole.effectActive);
    }
    @Test public void nahida() {
        play(401);
        hits('5', '1');
        assertEquals(1, foes[2].getElement());
        act('3');
        assertTrue(GameView.blastActive);
    }

    @Test public void xiao() {
        BattleUnit p = play(201);
        hits('5');
        int y = p.getY();
        hits('1');
        // The skill moves the unit 75 px down its y axis.
        assertEquals("dash", y + 75, p.getY());
        int hp = p.getHp();
        act('3');
        assertTrue(XiaoRole.attackActive);
        // The burst takes 5% of current HP in integer math, for example 10000 -> 9500.
        assertEquals(hp * 95 / 100, p.getHp());
        hits('5');
    }

    @Test public void ganyu() {
        BattleUnit p = play(203);
        hits('5');
        int y = p.getY();
        act('1');
        // The skill moves the unit 20 px up.
        assertEquals("jumps back", y - 20, p.getY());
        hits('3');
    }

    /** The next attack's frames (the first called as the game loop does) leave the shot in flight. */
    @Test
    public void ganyuShotFliesOnWhileTheNextIsDrawn() {
        BattleUnit p = play(203);
        // Hides the mobs so the shot flies with no targets.
        for (Enemy e : foes) e.setVisible(false);
        Emu.key('5');
        Emu.waitFor(() -> !GameView.attackKeyDown, 5000);
        Emu.sleep(300);
        // Manhattan distance of the shot from the unit; after the extra normalAttack call it must
        // not shrink.
        int d = Math.abs(p.effectSprite.getX() - p.getX()) + Math.abs(p.effectSprite.getY() - p.getY());
        p.normalAttack();
        assertTrue(Math.abs(p.effectSprite.getX() - p.getX()) + Math.abs(p.effectSprite.getY() - p.getY()) >= d);
    }

    @Test public void huTao() {
        BattleUnit p = play(205);
        hits('5');
        int atk = p.getAttack(), hp = p.getHp();
        act('1');
        // Attack rises by 6% of max HP, truncated.
        assertEquals(atk + (int) (p.getMaxHp() * 0.06), p.getAttack());
        // HP loss is hp / 10 * 3, divided first: hp 15005 loses 1500 * 3 = 4500.
        assertEquals(hp - hp / 10 * 3, p.getHp());
        hits('3');
    }

    /** The skill used again within the buff's 15 s raises attack from the base, once. */
    @Test
    public void huTaoSkillAgainRaisesFromTheBase() {
        BattleUnit p = play(205);
        int atk = p.getAttack();
        act('1');
        // The second use comes 1.5 s later, well inside the 15 s buff.
        Emu.sleep(1500);
        act('1');
        // Same value as after one use, so the second use does not stack on the first.
        assertEquals(atk + (int) (p.getMaxHp() * 0.06), p.getAttack());
    }

    @Test public void ayato() {
        BattleUnit p = play(301);
        hits('5');
        act('1');
        assertTrue(p.getGuardSprite().isVisible());
        act('5');
        // foes[1] stands 70 px below the unit; the attack with the guard shown must reach it.
        Emu.waitFor(() -> foes[1].getHp() < Integer.MAX_VALUE, 2000);
        hits('3');
    }

    /** The skill used again after a move places the guard by the unit. */
    @Test
    public void ayatoGuardGoesWithTheUnit() {
        BattleUnit p = play(301);
        cast(p, 0);
        p.move(0, 40);
        cast(p, 0);
        // After a move of 40 px, the second cast's guard sits 80 px below the unit's new position.
        assertEquals(p.getY() + 80, p.getGuardSprite().getY());
    }

    @Test
    public void switching() {
        BattleUnit ying = play(0);
        // 777 is a marker HP for slot 1's record, checked after the round trip.
        ying.setHp(777);
        Emu.waitFor(() -> !GameView.refreshStatsPanel, 2000);
        int x = ying.getX(), y = ying.getY();
        // '9' switches to the role in slot 2.
        Emu.key('9');
        Emu.waitFor(() -> kind() == GameState.roleSlot2, 5000);
        BattleUnit p = GameView.player;
        assertEquals(x, p.getX());
        assertEquals(y, p.getY());
        Emu.waitFor(() -> !GameView.refreshStatsPanel, 2000);
        // Bar width is 100 * hp / maxHp in integer math; full HP gives 100.
        assertEquals("HP bar", 100 * p.getHp() / p.getMaxHp(), view("hpBarPixels"));
        GameState.defeated[2] = true;
        // With defeated[2] set, the '*' switch must leave the current player in place.
        Emu.key('*');
        Emu.waitFor(() -> !(Boolean) view("switchPending"), 2000);
        assertSame("a fallen member is not chosen", p, GameView.player);
        Emu.key('7');
        Emu.waitFor(() -> kind() == 0, 5000);
        // Cleared again so later tests can switch freely.
        GameState.defeated[2] = false;
        assertEquals("the outgoing record is kept", 777, GameView.player.getHp());
    }

    @Test public void tartaglia() {
        BattleUnit p = play(701);
        hits('5');
        // The first skill enters stance 1, which pairs with weapon type 0, as TatagliaRole's
        // constructor and castSkill show.
        hits('1');
        assertEquals(1, p.getStance());
        assertEquals(0, p.getWeaponType());
        hits('5', '3');
        // A second skill press returns to stance 0 and weapon type 4.
        act('1');
        assertEquals(0, p.getStance());
        assertEquals(4, p.getWeaponType());
        // Taps the touch skill control at (110, 250); it must switch the stance as the key does.
        Emu.tap(110, 250);
        Emu.waitFor(() -> p.getStance() == 1 && !GameView.skillKeyDown, 5000);
        assertEquals("touch skill", 1, p.getStance());
        assertEquals(0, p.getWeaponType());
    }

    /** One hit of the player's body (as a swing lands) with the element on foes[0], which has the aura; true if labelled. */
    static boolean strike(int aura, int element) {
        foes[0].setElement(aura);
        GameView.player.markAllDirty();
        GameView.player.hitTargets(GameView.player, 0xFFFFFF, 1, element);
        // The effect added just before the last one must be the damage label.
        return GameState.effects.elementAt(GameState.effects.size() - 2) instanceof DamageLabelEffect;
    }

    @Test
    public void reactions() {
        play(0);
        place();
        // Clears the bloom cores so the next core lands in slot 0.
        java.util.Arrays.fill(CollisionHelper.cores, null);
        // With no aura, element 5 is applied and stays.
        strike(0, 5);
        assertEquals("an element sticks", 5, foes[0].getElement());
        // Each strike pairs an aura with an element; the message on the assert after it names the
        // reaction expected.
        assertTrue(strike(5, 4));
        assertTrue("frozen", foes[0].stunned);
        assertTrue(strike(4, 3));
        assertFalse("melt unfreezes", foes[0].stunned);
        assertEquals(0, foes[0].getElement());
        assertTrue(strike(5, 2));
        assertEquals("swirl spreads hydro", 5, foes[1].getElement());
        // Reset first, so the assert sees this strike set it.
        GameView.amorOverlayShown = false;
        assertTrue(strike(3, 7));
        assertTrue("crystallize shield", GameView.amorOverlayShown);
        assertTrue(strike(1, 5));
        assertNotNull("bloom core", CollisionHelper.cores[0]);
        // Element 3 on a mob with no aura, with a core present, uses the core up.
        strike(0, 3);
        assertNull("burgeon uses the core up", CollisionHelper.cores[0]);
        // foes[2] stands 70 px right of the unit, so it is hit through the core's area and not the
        // unit's body.
        assertTrue("burgeon hits around the core", foes[2].getHp() < Integer.MAX_VALUE);
    }

    @Test
    public void oncePerSwing() {
        BattleUnit p = play(0);
        place();
        p.markAllDirty();
        p.hitTargets(p, 0xFFFFFF, 1, 0);
        int hp = foes[0].getHp();
        // A second hit in the same swing leaves foes[0]'s HP unchanged.
        p.hitTargets(p, 0xFFFFFF, 1, 0);
        assertEquals(hp, foes[0].getHp());
        p.markAllDirty();
        p.hitTargets(p, 0xFFFFFF, 1, 0);
        assertTrue("hittable again after the swing", foes[0].getHp() < hp);
    }

    @Test
    public void labelsAreDrawn() {
        play(0);
        place();
        // With foes[0] paused, reactions must still add labels and leave
        // CollisionHelper.eventQueue empty.
        foes[0].paused = true;
        assertTrue(strike(1, 6));
        assertTrue(strike(4, 3));
        assertEquals(0, CollisionHelper.eventQueue.size());
    }

    @Test
    public void ayakaSkillRow() {
        // Delta 0: role 302's skill row must equal AyatoCharacter.multipliers[1] exactly.
        assertArrayEquals(AyatoCharacter.multipliers[1], play(302).getGrowthTable()[1], 0);
    }

    @Test
    public void topTalentLevels() {
        for (int id : new int[] {204, 206}) {
            BattleUnit p = play(id);
            // Talents 10, 13 and 13; TatagliaRole's rows of lengths 10, 13 and 13 are read at
            // talent - 1, so these are the last entries there.
            p.setAttackTalent((byte) 10);
            p.setSkillTalent((byte) 13);
            p.setBurstTalent((byte) 13);
            hits('5', '1', '3');
        }
    }

    @Test
    public void xiaoAtLevel90() {
        BattleUnit p = play(201);
        // A large experience gain is expected to stop at level 90.
        p.gainExperience(2000000);
        assertEquals(90, p.getLevel());
    }

    @Test
    public void flatDefenceAffix() {
        BattleUnit p = play(102);
        byte[] record = p.serialize();
        // Restores once without the artifact, to take the base defense.
        p.restore(record);
        int def = p.getDefense();
        // The inventory holds 24 items before the artifact is added.
        assertEquals(24, GameState.items.size());
        Artifact a = new Artifact();
        a.level = 102;
        a.slot = 3;
        a.affixes = new ArtifactAffix[] {new ArtifactAffix()};
        a.affixes[0].statType = 3;
        GameState.items.addElement(a);
        // The second restore, with the artifact in the inventory, must raise defense by 31.
        p.restore(record);
        // Removed before the assert so later tests see the 24 items again.
        GameState.items.removeElement(a);
        assertEquals(def + 31, p.getDefense());
    }
}
