/*
 * Builds a level-90 unit with fixed stats and three sprites, one per action, all hidden until
 * used. Each action method reads the current body frame to pick a facing and advances its own
 * countdown. On its finishing call it hides its sprite and clears the matching GameView key flag.
 * Damage goes through hitTargets, using one multiplier row per action and a column equal to the
 * unit's talent level minus one. The base-stat getters look values up in eight-entry tables
 * through levelToIndex.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Player unit driven one call at a time. normalAttack runs the normal attack, castSkill the skill's guard
 * sprite, and castBurst the travelling trail. Each of these animations advances one frame every
 * third call.
 */
public final class YingRole extends BattleUnit {

   /**
    * Attack stage 0..3, used as the frameMap column. Reaching 3 triggers the hit and the reset.
    */
   private int stage = 0;
   private int toggle = 1;
   /**
    * Starts at 0, so a fresh unit's first normalAttack call advances at once. After that, each
    * advance waits two calls.
    */
   private int frameTimer;
   /**
    * Index into effectFrames, range 0..5.
    */
   private int effectIndex;
   /**
    * Starts at 2, so the guard animation first advances on the third call.
    */
   private int effectTimer = 2;
   public static Image roleImage;
   public static Image attackImage;
   public static Image skillImage;
   public static Image trailImage;
   public static Image skillTImage;
   public static Image blastTImage;
   /**
    * Guard frames played in order, each held for three calls.
    */
   private int[] effectFrames = new int[]{0, 1, 2, 1, 2, 3};
   /**
    * Eight trail frames. The burst ends once the last one has been held for three calls.
    */
   private int[] trailFrames = new int[]{0, 1, 0, 1, 0, 1, 0, 1};
   /**
    * Rows are facing directions 0..3 and columns are attack stages 0..3. Each row holds the frames
    * of the matching group in normalAttack's switch.
    */
   private int[][] frameMap = new int[][]{{14, 12, 13, 14}, {17, 15, 16, 17}, {23, 21, 22, 23}, {20, 18, 19, 20}};
   /**
    * Row 0 serves normalAttack (talent 1..10), row 1 castSkill and row 2 castBurst (talent 1..13
    * each). A talent outside those ranges indexes past the row.
    */
   private static double[][] multiplierTable = new double[][]{{0.53D, 0.57D, 0.616D, 0.678D, 0.721D, 0.77D, 0.834D, 0.891D, 0.935D, 1.05D}, {1.76D, 1.89D, 1.92D, 1.99D, 2.23D, 2.42D, 2.54D, 2.61D, 2.82D, 3.18D, 3.37D, 3.58D, 3.74D}, {0.8D, 0.92D, 1.01D, 1.14D, 1.23D, 1.29D, 1.38D, 1.47D, 1.59D, 1.67D, 1.74D, 1.79D, 1.82D}};
   private int trailTimer;
   private int trailIndex;
   private boolean trailPending;
   /**
    * Eight entries each, read through levelToIndex by the getBase methods below.
    */
   private final int[] hpTable;
   private final int[] attackTable;
   private final int[] defenseTable;


   public YingRole() {
      // roleImage, skillTImage and blastTImage are static and must be loaded before construction,
      // or null is passed up.
      super(roleImage, 0, 0, "荧", skillTImage, blastTImage);
      this.trailTimer = 2;
      this.trailPending = true;
      this.hpTable = new int[]{912, 2342, 3568, 4471, 6419, 7777, 9272, 10875};
      this.attackTable = new int[]{41, 114, 258, 329, 444, 565, 648, 755};
      this.defenseTable = new int[]{57, 140, 230, 320, 410, 590, 620, 683};
      // A MIDP Sprite needs a non-null image whose width and height are multiples of the frame
      // size: 60x60 here, 60x90 for the aura.
      super.effectSprite = new Sprite(attackImage, 60, 60);
      super.kind = 0;
      super.guardSprite = new Sprite(skillImage, 60, 60);
      super.auraSprite = new Sprite(trailImage, 60, 90);
      super.effectSprite.setVisible(false);
      super.guardSprite.setVisible(false);
      super.auraSprite.setVisible(false);
      this.setWeaponType(0);
      super.auraSprite.setPosition(this.getX(), this.getY());
      super.effectSprite.setPosition(this.getX(), this.getY());
      // Level and stats are set below as fixed values, not read from the per-level tables.
      super.level = 90;
      this.setMaxHp(19800);
      this.setHp(this.getMaxHp());
      this.setAttack(1708);
      this.setDefense(480);
      this.setEnergyRecharge(1.24D);
      this.setCritRate(0.784D);
      this.setCritDamage(2.34D);
   }

   public final void normalAttack() {
      int direction = 0;
      // Judging by castSkill's offsets, frames 0-2 and 12-14 point toward +y, 3-5 and 15-17 toward
      // -y, 6-8 and 18-20 toward -x, and 9-11 and 21-23 toward +x. The -x group maps to frameMap
      // row 3 and the +x group to row 2. Any other frame keeps direction 0.
      switch(this.getFrame()) {
      case 0:
      case 1:
      case 2:
      case 12:
      case 13:
      case 14:
         direction = 0;
         super.effectSprite.setTransform(Sprite.TRANS_ROT180);
         break;
      case 3:
      case 4:
      case 5:
      case 15:
      case 16:
      case 17:
         direction = 1;
         super.effectSprite.setTransform(Sprite.TRANS_NONE);
         break;
      case 6:
      case 7:
      case 8:
      case 18:
      case 19:
      case 20:
         direction = 3;
         super.effectSprite.setTransform(Sprite.TRANS_ROT270);
         break;
      case 9:
      case 10:
      case 11:
      case 21:
      case 22:
      case 23:
         direction = 2;
         super.effectSprite.setTransform(Sprite.TRANS_ROT90);
      }

      // Trace for a fresh unit: call 1 sets stage 1, call 4 stage 2 and call 7 stage 3. Call 10
      // lands the hit and returns, leaving the body on its direction frame.
      if(this.frameTimer-- == 0) {
         this.frameTimer = 2;
         if(this.toggle <= 0) {
            ++this.toggle;
         } else {
            this.toggle = 0;
         }

         if(this.stage >= 3) {
            // Uses the normal-attack row, so talent 1 gives a 0.53 multiplier.
            this.hitTargets(this, 16777215, multiplierTable[0][this.getAttackTalent() - 1], 0);
            this.stage = 0;
            super.effectSprite.setVisible(false);
            super.effectSprite.setPosition(this.getX(), this.getY());
            this.setDirectionFrame(direction);
            this.markAllDirty();
            GameView.attackKeyDown = false;
            return;
         }

         ++this.stage;
      }

      // Stage 0 and stage 3 show the same frame, for example 14 for direction 0.
      this.setFrame(this.frameMap[direction][this.stage]);
   }

   public final void castSkill() {
      // Places the guard 60 px from the unit on its facing side and rotates it to match. A frame
      // outside these groups leaves the guard's previous placement.
      switch(this.getFrame()) {
      case 0:
      case 1:
      case 2:
      case 12:
      case 13:
      case 14:
         super.guardSprite.setTransform(Sprite.TRANS_ROT270);
         super.guardSprite.setPosition(this.getX(), this.getY() + 60);
         break;
      case 3:
      case 4:
      case 5:
      case 15:
      case 16:
      case 17:
         super.guardSprite.setTransform(Sprite.TRANS_ROT90);
         super.guardSprite.setPosition(this.getX(), this.getY() - 60);
         break;
      case 6:
      case 7:
      case 8:
      case 18:
      case 19:
      case 20:
         super.guardSprite.setTransform(Sprite.TRANS_NONE);
         super.guardSprite.setPosition(this.getX() - 60, this.getY());
         break;
      case 9:
      case 10:
      case 11:
      case 21:
      case 22:
      case 23:
         super.guardSprite.setTransform(Sprite.TRANS_ROT180);
         super.guardSprite.setPosition(this.getX() + 60, this.getY());
      }

      super.guardSprite.setVisible(true);
      // Trace: indexes 1..5 are reached on calls 3, 6, 9, 12 and 15, and call 18 wraps to 0 and
      // hides the guard.
      if(this.effectTimer-- == 0) {
         this.effectTimer = 2;
         if(this.effectIndex < 5) {
            ++this.effectIndex;
         } else {
            this.effectIndex = 0;
            super.guardSprite.setVisible(false);
            this.markAllDirty();
            GameView.skillKeyDown = false;
         }
      }

      super.guardSprite.setFrame(this.effectFrames[this.effectIndex]);
      // Runs on every call, including the one that hides the guard. The skill row gives 1.76 at
      // talent 1.
      this.hitTargets(super.guardSprite, 4915176, multiplierTable[1][this.getSkillTalent() - 1], 2);
   }

   public final void castBurst() {
      // Only the first call of a burst places the trail on the unit. Later calls let it keep
      // moving.
      if(this.trailPending) {
         super.auraSprite.setPosition(this.getX(), this.getY());
         super.auraSprite.setVisible(true);
         this.trailPending = false;
      }

      // Frames advance every third call, so one burst lasts 24 calls.
      if(this.trailTimer-- == 0) {
         this.trailTimer = 2;
         this.markAllDirty();
         if(this.trailIndex < this.trailFrames.length - 1) {
            ++this.trailIndex;
         } else {
            this.trailIndex = 0;
            super.auraSprite.setVisible(false);
            // The trail is reset onto the unit here, yet the switch below still moves it 15 px on
            // this same call. The next burst places it again through trailPending.
            super.auraSprite.setPosition(this.getX(), this.getY());
            this.trailPending = true;
            GameView.burstKeyDown = false;
         }
      }

      // the trail travels in the facing direction
      switch(this.getFrame()) {
      // Moves on every call, not only on frame advances, so over calls 1 to 23 the trail covers
      // 345 px before the reset.
      case 0:
      case 1:
      case 2:
      case 12:
      case 13:
      case 14:
         super.auraSprite.move(0, 15);
         break;
      case 3:
      case 4:
      case 5:
      case 15:
      case 16:
      case 17:
         super.auraSprite.move(0, -15);
         break;
      case 6:
      case 7:
      case 8:
      case 18:
      case 19:
      case 20:
         super.auraSprite.move(-15, 0);
         break;
      case 9:
      case 10:
      case 11:
      case 21:
      case 22:
      case 23:
         super.auraSprite.move(15, 0);
      }

      super.auraSprite.setFrame(this.trailFrames[this.trailIndex]);
      // Burst row, 0.8 at talent 1. Like the skill, it hits on every call.
      this.hitTargets(super.auraSprite, 4915176, multiplierTable[2][this.getBurstTalent() - 1], 2);
   }

   public final Image getAnimationImage() {
      return roleImage;
   }

   /**
    * Returns the shared static table itself, so a caller that writes to it changes it for every
    * YingRole.
    */
   public final double[][] getGrowthTable() {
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
    * No elemental bonus at any level. Crit rate and crit damage below are also constants that
    * ignore level.
    */
   protected final double getBaseElementalDamage(int level) {
      return 0.0D;
   }

   protected final double getBaseRate(int level) {
      return 0.05D;
   }

   protected final double getBaseCritDamage(int level) {
      return 0.5D;
   }
}
