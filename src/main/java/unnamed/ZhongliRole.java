/*
 * Builds a level-88 unit whose skill and burst act across the screen rather than through its own
 * hit tests. The skill sets GameView flags, copies talent and attack into static fields and hands
 * the facing to GameView.startTargetHit. It also schedules a ClearEventTask on the unit's Timer to
 * turn the ghost off 20 s later. The burst sweeps a large sprite diagonally over the camera view
 * and deals fixed, huge damage to each hittable enemy it touches. The normal attack runs a
 * three-frame animation that ends in a hitTargets call.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ZhongliRole extends BattleUnit {

   private Timer timer;
   /**
    * Static, so the pending ghost reset is shared by all instances, and whichever unit casts last
    * owns it.
    */
   private static ClearEventTask ghostTask;
   /**
    * Rows are facings 0..3, in the same order as YingRole's frameMap, with three frames each.
    * getDirectionFull must return 0..3, or the row lookup fails.
    */
   private byte[][] frameMap;
   public static final int[] targetFrames = new int[]{0, 1, 2};
   private int frameTimer;
   private int frameIndex;
   public static int hitCountdown;
   public static int targetFrameIndex;
   private int effectTimer;
   private boolean resetPending;
   private boolean firstRun;
   public static Image roleImage;
   public static Image trailImage;
   public static Image blastImage;
   public static Image skillTImage;
   public static Image blastTImage;
   /**
    * Public statics that castSkill sets just before calling GameView.startTargetHit.
    */
   public static byte savedSkillTalent;
   /**
    * Row 0 serves the normal attack (talent 1..10) and row 1 the skill (talent 1..13). castBurst
    * uses fixed damage instead.
    */
   public static final double[][] multiplierTable;
   public static int savedAttack;
   private final int[] defenseTable;
   private final int[] hpTable;
   private final int[] attackTable;
   private final double[] bonusRates;


   public ZhongliRole() {
      super(roleImage, 0, 5, "钟离", skillTImage, blastTImage);
      this.timer = null;
      this.frameMap = new byte[][]{{12, 13, 14}, {15, 16, 17}, {21, 22, 23}, {18, 19, 20}};
      this.frameTimer = 2;
      this.effectTimer = 2;
      this.resetPending = true;
      this.firstRun = true;
      this.defenseTable = new int[]{60, 120, 240, 300, 400, 500, 600, 769};
      this.hpTable = new int[]{1144, 4820, 8240, 8860, 9490, 11240, 12888, 14695};
      this.attackTable = new int[]{43, 146, 250, 520, 670, 888, 925, 1289};
      this.bonusRates = new double[]{0.0D, 0.08D, 0.129D, 0.142D, 0.16D, 0.22D, 0.26D, 0.288D};
      // 204 is this character's entry in GameState.characterIds and among ImageLoader's avatar
      // ids.
      super.kind = 204;
      // Each java.util.Timer runs its own background thread, and ClearEventTask runs there.
      this.timer = new Timer();
      this.setWeaponType(1);
      // Needs GameState.arrowImage to be loaded. If that load failed, the image is null and this
      // Sprite constructor throws.
      super.effectSprite = new Sprite(GameState.arrowImage);
      super.effectSprite.setVisible(false);
      super.auraSprite = new Sprite(blastImage);
      super.auraSprite.setVisible(false);
      super.level = 88;
      this.setMaxHp(88888);
      this.setHp(this.getMaxHp());
      this.setAttack(1123);
      this.setDefense(2000);
      this.setEnergyRecharge(0.78D);
      this.setCritRate(0.23D);
      this.setCritDamage(0.68D);
   }

   public final void normalAttack() {
      int direction = this.getDirectionFull();
      // Trace: frameTimer starts at 2, so the first attack advances on calls 3 and 5 and hits on
      // call 7. After that the timer restarts at 1, and a new attack hits on call 6.
      if(this.frameTimer-- == 0) {
         this.frameTimer = 1;
         // frameMap[0].length - 1 is 2, the last column.
         if(this.frameIndex >= this.frameMap[0].length - 1) {
            this.frameIndex = 0;
            // Talent 1 gives a 0.53 multiplier.
            this.hitTargets(this, 16777215, multiplierTable[0][super.attackTalent - 1], 0);
            this.markAllDirty();
            this.setDirectionFrame(direction);
            GameView.attackKeyDown = false;
            return;
         }

         ++this.frameIndex;
      }

      this.setFrame(this.frameMap[direction][this.frameIndex]);
   }

   public final void castSkill() {
      GameView.showGhost = true;
      // ClearEventTask resets showGhost 20 seconds after the last use; each use cancels the one
      // before.
      if(ghostTask != null) ghostTask.cancel();
      // A cancelled TimerTask can't be scheduled again, so each cast needs a fresh task.
      ghostTask = new ClearEventTask();
      this.timer.schedule(ghostTask, 20000L);
      GameView.areaTargetActive = true;
      int direction = this.getDirectionFull();
      savedSkillTalent = super.skillTalent;
      savedAttack = super.attack;
      GameView.startTargetHit(direction);
      if(this.firstRun) {
         this.firstRun = false;
      }

      GameView.skillKeyDown = false;
   }

   public final void castBurst() {
      super.auraSprite.setVisible(true);
      if(this.resetPending) {
         this.markAllDirty();
         // The start point lies 206 px left of and 198 px above the camera origin, outside the
         // view's top-left corner.
         super.auraSprite.setPosition(GameView.cameraX - 206, GameView.cameraY - 198);
         this.resetPending = false;
      }

      if(this.effectTimer-- == 0) {
         this.effectTimer = 2;
         // Steps one fifth of the view each way. Example: a viewWidth of 240 gives 48 px steps, so
         // from cameraX - 206 the sprite passes cameraX + 240 on the tenth step, about 30 calls,
         // if the camera holds still.
         super.auraSprite.move(GameView.viewWidth / 5, GameView.viewHeight / 5);
         if(super.auraSprite.getX() > GameView.cameraX + GameView.viewWidth) {
            super.auraSprite.setVisible(false);
            super.auraSprite.setPosition(GameView.cameraX - 206, GameView.cameraY - 198);
            this.resetPending = true;
            GameView.burstKeyDown = false;
         }
      }

      // Collision runs on every call, not only on steps. With no enemy array, nothing is hit.
      if(TileMap.sprites != null) {
         int count = TileMap.sprites.length;

         for(int index = 0; index < count; ++index) {
            Enemy enemy = TileMap.sprites[index];
            // MIDP pixel-level test: only opaque pixels count, and hidden sprites never collide.
            if(super.auraSprite.collidesWith(enemy, true)) {
               // A damage number is queued only for a colliding enemy not yet disabled.
               if(enemy.isHittable()) {
                  GameState.effects.addElement(new DamageNumberEffect(enemy, 2100000000, 16568958));
                  // Fixed damage of 2100000000 regardless of stats, so almost any enemy drops to 0
                  // or below and dies here.
                  enemy.setHp(enemy.getHp() - 2100000000);
                  enemy.onHit(flipDirection(GameView.lastDirection));
                  if(enemy.getHp() <= 0) {
                     // die runs before onKilled.
                     enemy.die();
                     enemy.onKilled();
                  }

                  // Marks the enemy so later calls in the same sweep pass it by.
                  enemy.setHittable(false);
               }
            }
         }
      }

   }

   public final Image getAnimationImage() {
      return roleImage;
   }

   public final double[][] getGrowthTable() {
      // Returns the shared static table directly.
      return multiplierTable;
   }

   protected final int getBaseHp(int level) {
      return this.hpTable[levelToIndex(level)];
   }

   protected final int getBaseDefense(int level) {
      return this.defenseTable[levelToIndex(level)];
   }

   protected final int getBaseAttack(int level) {
      return this.attackTable[levelToIndex(level)];
   }

   /**
    * The elemental bonus grows with level, from 0 to 0.288 across the eight entries.
    */
   protected final double getBaseElementalDamage(int level) {
      return this.bonusRates[levelToIndex(level)];
   }

   protected final double getBaseRate(int level) {
      return 0.05D;
   }

   protected final double getBaseCritDamage(int level) {
      return 0.5D;
   }

   static {
      hitCountdown = 2;
      multiplierTable = new double[][]{{0.53D, 0.57D, 0.616D, 0.678D, 0.721D, 0.77D, 0.834D, 0.891D, 0.935D, 1.05D}, {0.16D, 0.19D, 0.24D, 0.27D, 0.33D, 0.42D, 0.54D, 0.61D, 0.82D, 1.18D, 1.37D, 1.58D, 1.74D}};
   }
}
