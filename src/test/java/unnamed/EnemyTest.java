/*
 * Checks enemy behaviour in a running game by swapping maps directly and watching the result. One
 * game starts for the class. enter stops the game thread and saves through leave, loads a map with
 * MapFactory, hides all enemies except the chosen ones, places the player relative to one enemy at
 * full HP and resumes. Tests then wait on player HP, enemy positions and fields, or on pixels
 * after screen() redirects the view's drawing to an image. Private enemy fields are set by
 * reflection to force states.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;

public class EnemyTest {

    @BeforeClass
    public static void start() {
        // One game for the whole class; each test then swaps maps itself.
        Emu.game();
    }

    /** Leaves the map as GameView does at an edge, enters map id with the player at (dx, dy) from its enemy i. */
    private static Enemy enter(int id, int i, int dx, int dy, int... inPlay) throws InterruptedException {
        // The old map's thread must end before its view switches stage.
        leave();
        GameScreenManager.switchStage(MapFactory.createMap(id));
        Enemy e = TileMap.sprites[i];
        // Only enemy i stays visible; the indexes in inPlay are shown again after it.
        for (Enemy o : TileMap.sprites) o.setVisible(o == e);
        for (int j : inPlay) TileMap.sprites[j].setVisible(true);
        GameView.player.setPosition(e.getX() + dx, e.getY() + dy);
        // Full HP, so each wait on an HP loss starts from max.
        GameView.player.setHp(GameView.player.getMaxHp());
        GameScreenManager.resumeGame();
        return e;
    }

    private static void leave() throws InterruptedException {
        GameView v = GameScreenManager.gameCanvas;
        v.running = false;
        // Joining the thread ensures no frame runs while the state is saved or the map switched.
        GameView.gameThread.join();
        v.saveState();
    }

    /** Points the running view's drawing at an image the test can read. */
    private static Image screen() {
        // 240x320, the screen size Emu starts the device with.
        Image img = Image.createImage(240, 320);
        GameScreenManager.gameCanvas.graphics = img.getGraphics();
        return img;
    }

    private static int pixel(Image img, int x, int y) {
        int[] p = new int[1];
        // Reads one ARGB pixel at (x, y).
        img.getRGB(p, 0, 1, x, y, 1, 1);
        return p[0];
    }

    private static int distance(Enemy e) {
        // Squared distance: 5000 is about 70.7 px and 10000 is 100 px.
        return CollisionHelper.distanceSquared(e.getX(), e.getY(), GameView.player.getX(), GameView.player.getY());
    }

    private static int hp() {
        return GameView.player.getHp();
    }

    @Test
    public void mobsChaseAndHitThePlayer() throws Exception {
        Enemy e = enter(129, 0, -150, 0);
        // Passes once the mob has come within about 70.7 px of the player and hurt it.
        Emu.waitFor(() -> distance(e) < 5000 && hp() < GameView.player.getMaxHp(), 5000);
    }

    @Test
    public void lawachurlStrikesSlimesCarryTheirElementSamachurlKitesFiresAndHeals() throws Exception {
        enter(-4, 0, 0, 60);
        // Enemy 0 of map -4, 60 px from the player, must take at least 600 HP.
        Emu.waitFor(() -> hp() <= GameView.player.getMaxHp() - 600, 20000);
        Enemy s = enter(-6, 0, 50, 0, 1, 2);
        Enemy slime35 = TileMap.sprites[1], slime80 = TileMap.sprites[2];
        // With HP set to 1, a later rise shows it was healed.
        slime35.setHp(1);
        Emu.waitFor(() -> slime35.getElement() == 5 && slime80.getElement() == 6 && slime35.getHp() > 1, 5000);
        // The kiting enemy must move at least 100 px away.
        Emu.waitFor(() -> distance(s) >= 10000, 10000);
        // Exactly 200 lost.
        Emu.waitFor(() -> hp() == GameView.player.getMaxHp() - 200, 10000);
    }

    @Test
    public void fourWayBurstShowsItsLeftArmWhereItHits() throws Exception {
        // Two enemies of map -4 whose private field names differ.
        for (int i : new int[] {0, 5}) { // the lawachurl, its king
            Enemy e = enter(-4, i, 30, 35);
            Field mode = e.getClass().getDeclaredField(i == 0 ? "state" : "mode");
            mode.setAccessible(true);
            // Sets state 4 directly, the four-way burst per the test name.
            mode.setInt(e, 4);
            Image img = screen();
            // Reference red from the attack strip at (45, 27).
            int red = pixel(Lawachurl.attackImage, 45, 27);
            // the middle of the left arm's second cell, where its hit test puts it
            Emu.waitFor(() -> pixel(img, e.getX() - 54 - GameView.cameraX, e.getY() + 126 - GameView.cameraY) == red, 5000);
        }
    }

    /**
     * The two polling loops below have no timeout of their own.
     */
    @Test(timeout = 10000)
    public void samachurlBeamHitsOnlyWhereItShows() throws Exception {
        Enemy s = enter(-4, 4, 300, 0);
        Field shooting = Shooter.class.getDeclaredField("shooting");
        shooting.setAccessible(true);
        while (!shooting.getBoolean(s)) Thread.sleep(5);
        // Moved while the beam is active; once it stops, HP must still be full.
        GameView.player.move(-55, 0); // left of the drawn 40x40 frame, on the strip's other frame
        while (shooting.getBoolean(s)) Thread.sleep(5);
        assertEquals(GameView.player.getMaxHp(), hp());
    }

    @Test
    public void bossesShowTheirBarWithTheirName() throws Exception {
        for (int[] boss : new int[][] {{144, 0}, {-4, 5}}) {
            enter(boss[0], boss[1], 100, 0);
            Image img = screen();
            // The bar's ARGB color at (20, 10), and a near-white name pixel in the band checked by
            // white.
            Emu.waitFor(() -> pixel(img, 20, 10) == 0xFFB10000 && white(img), 10000);
        }
    }

    private static boolean white(Image img) {
        // The 0xF0F0F0 mask passes only when each color channel is 0xF0 or more.
        for (int x = 60; x < 180; x++) for (int y = 5; y < 15; y++) if ((pixel(img, x, y) & 0xF0F0F0) == 0xF0F0F0) return true;
        return false;
    }

    @Test
    public void theWolfGrantsItsLootWithABanner() throws Exception {
        Enemy wolf = enter(144, 0, 300, 0);
        long mora = ResourceLoader.mora;
        // Items 17 to 19 set to 10, so each drop shows as quantity - 10 in the banner.
        for (int i = 17; i < 20; i++) ((SaveItem) GameState.items.elementAt(i)).quantity = 10;
        // Emptied so the banner is the last effect added.
        GameState.effects.removeAllElements();
        GameView.dealDamage(wolf, 0xFFFFFF, wolf.getHp());
        // The mora gained lies between 1 and 10000.
        assertTrue(ResourceLoader.mora > mora && ResourceLoader.mora <= mora + 10000);
        String[] banner = (String[]) MenuTest.field(GameState.effects.lastElement(), "lines");
        for (int i = 0; i < 3; i++) {
            SaveItem item = (SaveItem) GameState.items.elementAt(i + 17);
            assertEquals(item.name + "*" + (item.quantity - 10), banner[i]);
        }
        assertEquals("摩拉*" + (ResourceLoader.mora - mora), banner[3]);
    }

    @Test
    public void theWolfApproachedMidDashStrikes() throws Exception {
        Enemy wolf = enter(144, 0, 300, 50);
        Field state = WolfBoss.class.getDeclaredField("state");
        state.setAccessible(true);
        // State 2 is the dash per the test name; the wolf must then move at least 32 px.
        state.setInt(wolf, 2);
        int x = wolf.getX();
        Emu.waitFor(() -> wolf.getX() >= x + 32, 5000);
        // The player is placed 82 px right of the wolf and 1 px below, in its path.
        GameView.player.setPosition(wolf.getX() + 82, wolf.getY() + 1);
        Emu.waitFor(() -> hp() < GameView.player.getMaxHp(), 5000);
    }

    @Test
    public void freezeAndOverloadHoldTheEnemyWithTheIceBlock() throws Exception {
        Enemy frozen = enter(129, 0, 30, 0, 2), knocked = TileMap.sprites[2];
        Image img = screen();
        Emu.waitFor(() -> hp() < GameView.player.getMaxHp(), 5000);
        // Screen point 30 px inside the frozen enemy's top-left corner.
        int x = knocked.getX(), cx = frozen.getX() - GameView.cameraX + 30, cy = frozen.getY() - GameView.cameraY + 30;
        BattleUnit.markTarget(frozen);
        // Pushes the second enemy 3 px right.
        knocked.knockBack(3);
        // A green channel above 150 at that point shows the ice block.
        Emu.waitFor(() -> (pixel(img, cx, cy) >> 8 & 0xFF) > 150, 2000);
        int hp = hp();
        // For a second, the player takes no damage and the knocked enemy stays at x + 3.
        Thread.sleep(1000);
        assertEquals(hp, hp());
        assertEquals(x + 3, knocked.getX());
        // Afterwards the attacks resume.
        Emu.waitFor(() -> hp() < hp, 5000);
        assertTrue(frozen.effectActive);
    }

    @Test
    public void killedEnemyIsHiddenCountedAndLeavingReleasesImages() throws Exception {
        Enemy e = enter(129, 0, 300, 0);
        int kills = ResourceLoader.kills;
        long score = ResourceLoader.score;
        GameView.dealDamage(e, 0xFFFFFF, e.getHp());
        assertFalse(e.isVisible());
        assertEquals(kills + 1, ResourceLoader.kills);
        // One kill here adds 2 to the score.
        assertEquals(score + 2, ResourceLoader.score);
        leave();
        // Leaving nulls the shared enemy image, each enemy's image and TileMap.sprites.
        assertNull(WanderSprite.image);
        assertNull(e.getImage());
        assertNull(TileMap.sprites);
    }

    @Test
    public void killedEnemyReturnsAfterItsRespawnDelay() throws Exception {
        Enemy e = enter(129, 0, 300, 0);
        Object[] scheduled = new Object[2];
        Field timer = Enemy.class.getDeclaredField("timer");
        timer.setAccessible(true);
        // Replaces the enemy's private Timer so the respawn task is caught instead of scheduled.
        timer.set(e, new Timer() {
            public void schedule(TimerTask task, long delay) {
                scheduled[0] = task;
                scheduled[1] = delay;
            }
        });
        GameView.dealDamage(e, 0xFFFFFF, e.getHp());
        assertEquals(60000L, scheduled[1]);
        ((TimerTask) scheduled[0]).run();
        assertTrue(e.isVisible());
        assertEquals(e.getMaxHp(), e.getHp());
    }

    @Test
    public void chillaLungesTowardThePlayer() throws Exception {
        Enemy c = enter(117, 1, 50, 0);
        int x = c.getX();
        Emu.waitFor(() -> c.getX() != x, 3000);
        // It first lunges right toward the player 50 px to its right.
        assertTrue(c.getX() > x);
        GameView.player.setPosition(c.getX(), c.getY() - 50);
        int y = c.getY();
        Emu.waitFor(() -> c.getY() != y, 3000);
        // With the player 50 px above, y must fall.
        assertTrue(c.getY() < y);
    }

    @Test
    public void everyChillaIsWorthItsScore() throws Exception {
        Enemy c = enter(-5, 2, 300, 0);
        long score = ResourceLoader.score;
        GameView.dealDamage(c, 0xFFFFFF, c.getHp());
        // This enemy adds 10 to the score.
        assertEquals(score + 10, ResourceLoader.score);
    }
}
