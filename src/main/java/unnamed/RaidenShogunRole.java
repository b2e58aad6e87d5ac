/*
 * A level 90 playable unit with fixed stats and three actions, each moved forward one step per
 * call by delay counters. All three hit through the inherited hitTargets, using multipliers read
 * from multiplierTable by talent level. castSkill places a layer sprite ahead of the unit; after
 * its steps it shows GameView.circleSprite and sets GameState.circleActive for 25 seconds.
 * castBurst sets effectActive when it starts, then narrows and widens a screen clip while hitting
 * with the aura sprite. ShadowResetTask, scheduled 20 seconds after the burst ends, clears
 * effectActive. The static images must be loaded before construction.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A unit with three timed actions: normalAttack plays the attack cycle, castSkill runs the placed layer,
 * castBurst runs the letterbox sweep.
 */
public final class RaidenShogunRole extends BattleUnit {
   /**
    * Shared by every instance; castBurst sets it and ShadowResetTask clears it, switching normalAttack to
    * the alternate frames and hit colour.
    */
   public static boolean effectActive = false;
   public static Image roleImage;
   public static Image skillImage;
   public static Image blastImage;
   public static Image skillTImage = null;
   public static Image blastTImage = null;
   /**
    * Starts at 1 and resets to 1, so attack frames advance every second call.
    */
   private int frameDelayCounter = 1;
   private int frameIndex;
   /**
    * Starts at 1 and resets to 2, so the first skill step comes on the second call and later ones
    * every third call.
    */
   private int moveDelayCounter = 1;

   /**
    * Skill step from 0 to 3, mapped to layer frames through layerFrames.
    */
   private int stepIndex;
   /**
    * Burst clip inset in tens of pixels. It rises to 10, then falls back to 0 with one hit per
    * step.
    */
   private int growCounter;
   private int growDelayCounter = 2;
   private int growPhase = 0;
   /**
    * True between bursts; it lets the next castBurst call run the start-up setup.
    */
   private boolean shadowIdle = true;
   private static final int[][] normalFrames;
   private static final int[][] amorFrames;
   private static final int[] layerFrames;
   /**
    * True until castSkill has placed the layer for the current cast.
    */
   private boolean layerPlacing = true;

   /**
    * These three tables feed getBaseHp, getBaseDefense and getBaseAttack, one
    * entry per level slot.
    */
   private final int[] hpTable = new int[]{1005, 2780, 4280, 5680, 6764, 8290, 10000, 12907};
   private final int[] defenseTable = new int[]{60, 120, 240, 300, 400, 500, 600, 769};
   private final int[] attackTable = new int[]{52, 122, 250, 349, 428, 673, 829, 911};
   /**
    * Row 0 is normal attack (10 entries), row 1 skill, row 2 burst, and row 3 the normal attack
    * bonus under effectActive (13 entries each). Each row is indexed by talent level minus 1.
    */
   private static double[][] multiplierTable;

   public RaidenShogunRole() {
      // The static images are passed as they are now, so they must be assigned first.
      super(roleImage, 0, 1, "影", skillTImage, blastTImage);
      // Frames of 72x53 cut from skillImage.
      super.guardSprite = new Sprite(skillImage, 72, 53);
      super.auraSprite = new Sprite(blastImage);
      super.guardSprite.setVisible(false);
      super.auraSprite.setVisible(false);
      super.level = 90;
      this.setMaxHp(19900);
      this.setHp(this.getMaxHp());
      this.setAttack(1670);
      this.setDefense(600);
      this.setEnergyRecharge(5.0D);
      this.setCritRate(69.7D);
      this.setCritDamage(1.45D);
      super.kind = 303;
   }

   public final void normalAttack() {
      int direction = this.getDirectionFull();
      if (this.frameDelayCounter-- == 0) {
         this.frameDelayCounter = 1;
         // With three frames the index runs 0, 1, 2, and the hit lands on the tick after that: the
         // sixth call after a reset.
         if (this.frameIndex >= normalFrames[direction].length - 1) {
            this.setDirectionFrame(direction);
            if (effectActive) {
               // Example: attack talent 1 and burst talent 1 give 0.53 * (1 + 0.64) = 0.8692.
               this.hitTargets(this, 12089851, multiplierTable[0][super.attackTalent - 1] * (1.0D + multiplierTable[3][super.burstTalent - 1]), 6);
            } else {
               this.hitTargets(this, 16777215, multiplierTable[0][super.attackTalent - 1], 0);
            }

            this.frameIndex = 0;
            this.markAllDirty();
            GameView.attackKeyDown = false;
         } else {
            ++this.frameIndex;
            if (effectActive) {
               this.setFrame(amorFrames[direction][this.frameIndex]);
            } else {
               this.setFrame(normalFrames[direction][this.frameIndex]);
            }

         }
      }
   }

   public final void castSkill() {
      // Placement runs once per cast. For directions 0 and 2 the layer goes 80 px below or to the
      // right of the unit; for 1 and 3 it goes one sprite width above or to the left.
      if (this.layerPlacing) {
         super.guardSprite.setVisible(true);
         switch(this.getDirectionFull()) {
         case 0:
            super.guardSprite.setPosition(this.getX(), this.getY() + 80);
            break;
         case 1:
            super.guardSprite.setPosition(this.getX(), this.getY() - super.guardSprite.getWidth());
            break;
         case 2:
            super.guardSprite.setPosition(this.getX() + 80, this.getY());
            break;
         case 3:
            super.guardSprite.setPosition(this.getX() - super.guardSprite.getWidth(), this.getY());
         }

         this.layerPlacing = false;
      }

      if (this.moveDelayCounter-- == 0) {
         this.moveDelayCounter = 2;
         // Steps run from 0 to 3, and the tick after step 3 ends the skill.
         if (this.stepIndex < 3) {
            ++this.stepIndex;
         } else {
            this.layerPlacing = true;
            this.stepIndex = 0;
            this.markAllDirty();
            GameState.circleActive = true;
            super.guardSprite.setVisible(false);
            GameView.circleSprite.setVisible(true);
            GameView.circleSprite.setPosition(this.getX(), this.getY());
            // The circle stays shown until HideCircleTask runs 25 seconds later.
            super.scheduler.schedule(new HideCircleTask(this), 25000L);
            GameView.skillKeyDown = false;
         }
      }

      // Hits on every call, not only on steps, including the call that ends the skill.
      this.hitTargets(super.guardSprite, 12089851, multiplierTable[1][super.skillTalent - 1], 6);
      super.guardSprite.setFrame(layerFrames[this.stepIndex]);
   }

   public final void castBurst() {
      if (this.shadowIdle) {
         super.auraSprite.setVisible(false);
         // World position: the left edge of the view, 50 px above its vertical centre.
         super.auraSprite.setPosition(GameView.cameraX, GameView.cameraY + GameState.screenHeight / 2 - 50);
         effectActive = true;
         this.shadowIdle = false;
      }

      // Same counting scheme as castSkill: first tick after two calls, then every three.
      if (this.growDelayCounter-- == 0) {
         this.growDelayCounter = 2;
         // Example: growCounter climbs from 0 to 10 over ten ticks. The eleventh tick flips
         // growPhase and, in the same tick, drops the counter to 9 and hits, so there are ten hits
         // before the counter reaches 0.
         if (this.growCounter < 10 && this.growPhase == 0) {
            ++this.growCounter;
         } else {
            this.growPhase = 1;
            super.auraSprite.setVisible(true);
            if (this.growCounter > 0 && this.growPhase == 1) {
               --this.growCounter;
               this.markAllDirty();
               this.hitTargets(super.auraSprite, 12089851, multiplierTable[2][super.burstTalent - 1], 6);
               this.markAllDirty();
            } else {
               // With the counter at 0 the burst ends, and the bonus is scheduled to clear 20
               // seconds later.
               this.shadowIdle = true;
               this.growCounter = 0;
               super.auraSprite.setVisible(false);
               this.growPhase = 0;
               System.gc();
               super.scheduler.schedule(new ShadowResetTask(this), 20000L);
               GameView.burstKeyDown = false;
            }
         }
      }

      // Letterbox clip that closes and reopens with the grow counter
      GameScreenManager.gameCanvas.graphics.setClip(0, this.growCounter * 10, GameState.screenWidth, GameState.screenHeight - (this.growCounter * 10 << 1));
   }

   public final Image getAnimationImage() {
      return roleImage;
   }

   protected final int getBaseHp(int level) {
      return this.hpTable[BattleUnit.levelToIndex(level)];
   }

   protected final int getBaseDefense(int level) {
      return this.defenseTable[BattleUnit.levelToIndex(level)];
   }

   protected final int getBaseAttack(int level) {
      return this.attackTable[BattleUnit.levelToIndex(level)];
   }

   protected final double getBaseElementalDamage(int level) {
      // With the constructor's crit rate of 69.7 this gives (69.7 - 1) * 40 = 2748.
      return (this.getCritRate() - 1.0D) * 40.0D;
   }

   protected final double getBaseRate(int level) {
      return 0.05D;
   }

   protected final double getBaseCritDamage(int level) {
      return 0.5D;
   }

   public final double[][] getGrowthTable() {
      // Returns the static array itself, so any change a caller makes reaches every instance.
      return multiplierTable;
   }

   static {
      // Rows follow direction codes 0 to 3. amorFrames has the same layout, shifted 12 frames
      // further on.
      normalFrames = new int[][]{{12, 13, 14}, {15, 16, 17}, {21, 22, 23}, {18, 19, 20}};
      amorFrames = new int[][]{{24, 25, 26}, {27, 28, 29}, {33, 34, 35}, {30, 31, 32}};
      // Steps 0 and 1 show layer frame 0; steps 2 and 3 show frame 1.
      layerFrames = new int[]{0, 0, 1, 1};
      multiplierTable = new double[][]{{0.53D, 0.57D, 0.616D, 0.678D, 0.721D, 0.77D, 0.834D, 0.891D, 0.935D, 1.05D}, {1.76D, 1.89D, 1.92D, 1.99D, 2.23D, 2.42D, 2.54D, 2.61D, 2.82D, 3.18D, 3.37D, 3.58D, 3.74D}, {4.01D, 4.18D, 4.23D, 4.67D, 4.98D, 5.22D, 5.56D, 5.85D, 6.15D, 6.37D, 7.84D, 8.95D, 9.86D}, {0.64D, 0.69D, 0.72D, 0.76D, 0.8D, 0.82D, 0.85D, 0.94D, 0.98D, 1.04D, 1.08D, 1.14D, 1.36D}};
   }
}
