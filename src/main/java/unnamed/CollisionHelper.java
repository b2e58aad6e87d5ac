/*
 * Holds geometry helpers and the hit routine that applies damage and elemental reactions to
 * enemies. hitTargets walks TileMap.sprites and tests each visible one against an image placed at
 * a given point. For hittable enemies it runs the circle bonus and the reaction switch, then it
 * applies the final damage, queues effects on GameState.effects and marks the enemy unhittable.
 * dominantDirection and directionOrNone map a pair of points to a direction code from 0 to 3.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class CollisionHelper {
   public static Enemy[] targets;
   public static BloomCore[] cores = new BloomCore[10];
   public static Vector eventQueue = new Vector();

   /**
    * Squared Euclidean distance with no square root; (0,0) to (3,4) gives 9 + 16 = 25. A
    * difference above about 46340 overflows int.
    */
   public static final int distanceSquared(int x1, int y1, int x2, int y2) {
      return Math.abs(x1 - x2) * Math.abs(x1 - x2) + Math.abs(y1 - y2) * Math.abs(y1 - y2);
   }

   /**
    * Returns 2 when dx > dy and x1 < x2, and 3 when dx > dy otherwise. If not, it returns 0 when
    * y1 <= y2 and 1 when y1 > y2. Example: (0,0) to (10,2) has dx 10 > dy 2 with x1 < x2, so the
    * result is 2; (0,0) to (1,5) gives 0. Ties between dx and dy go to the vertical codes.
    */
   public static final int dominantDirection(int x1, int y1, int x2, int y2) {
      int direction = 0;
      int dx = Math.abs(x1 - x2);
      int dy = Math.abs(y1 - y2);
      if (y1 <= y2) {
         if (x1 < x2) {
            if (dx > dy) {
               direction = 2;
            } else {
               direction = 0;
            }
         } else if (dx > dy) {
            direction = 3;
         } else {
            direction = 0;
         }
      } else if (y1 > y2) {
         if (x1 < x2) {
            if (dx > dy) {
               direction = 2;
            } else {
               direction = 1;
            }
         } else if (dx > dy) {
            direction = 3;
         } else {
            direction = 1;
         }
      }

      return direction;
   }

   /**
    * Uses the same branch tree as dominantDirection. Either y1 <= y2 or y1 > y2 always holds, so
    * it returns the same code as dominantDirection for every input.
    */
   public static final int directionOrNone(int x1, int y1, int x2, int y2) {
      int direction = -1;
      int dx = Math.abs(x1 - x2);
      int dy = Math.abs(y1 - y2);
      if (y1 <= y2) {
         if (x1 < x2) {
            if (dx > dy) {
               direction = 2;
            } else {
               direction = 0;
            }
         } else if (dx > dy) {
            direction = 3;
         } else {
            direction = 0;
         }
      } else if (y1 > y2) {
         if (x1 < x2) {
            if (dx > dy) {
               direction = 2;
            } else {
               direction = 1;
            }
         } else if (dx > dy) {
            direction = 3;
         } else {
            direction = 1;
         }
      }

      return direction;
   }

   /**
    * Collision is tested pixel by pixel against image drawn at (x, y). A reaction in the loop can
    * scale damage.
    */
   public static final void hitTargets(Image image, int x, int y, int damage, int color, int effectState) {
      if (TileMap.sprites != null) {
         int count = TileMap.sprites.length;

         for(int index = 0; index < count; ++index) {
            // collidesWith with pixel-level checking set, so only overlapping opaque pixels count.
            if (TileMap.sprites[index].isVisible() && TileMap.sprites[index].collidesWith(image, x, y, true)) {
               Enemy enemy = TileMap.sprites[index];
               hit: {
                  // isHittable gates only the circle and reaction logic. The damage number and the
                  // HP loss after the labelled block reach every colliding visible enemy.
                  if (enemy.isHittable()) {
                     // While the circle is active, damage is dealt here and again at the end of the block, so
                     // the enemy is hit twice.
                     if (GameState.circleActive) {
                        GameState.effects.addElement(new HitSparkEffect(enemy.getX(), enemy.getY()));
                        GameView.dealDamage(enemy, 12089851, damage);
                        GameState.effects.addElement(new DamageNumberEffect(enemy, damage, 12089851));
                        // This runs before the element check below, so an enemy that already
                        // carries an element switches to 6 and then reacts as 6 against 4.
                        if (enemy.getElement() != 0) {
                           enemy.setElement(6);
                        } else {
                           ResourceLoader.getReaction(enemy.getElement(), 6);
                        }
                     }

                     // An enemy with no element just takes element 4 and the unchanged damage.
                     if (enemy.getElement() == 0) {
                        enemy.setElement(4);
                     } else {
                        int reaction = ResourceLoader.getReaction(enemy.getElement(), 4);
                        if (reaction != 0) {
                           // Any nonzero reaction is stored on GameView and raises hintFrame.
                           GameView.lastReaction = reaction;
                           GameView.hintFrame = true;
                        }

                        // break hit leaves the labelled block and jumps straight to the damage
                        // step at the end. Only 20 and 50 leave just the switch and fall into the
                        // doubling below.
                        switch(reaction) {
                        case -3:
                           GameState.effects.addElement(new DamageLabelEffect(reaction, enemy));
                           BattleUnit.spreadStatus(enemy);
                           break hit;
                        case 1:
                           GameState.effects.addElement(new DamageLabelEffect(reaction, enemy));
                           BattleUnit.markTarget(enemy);
                           break hit;
                        case 2:
                        case 5:
                           GameState.effects.addElement(new DamageLabelEffect(reaction, enemy));
                           // Example: 100 becomes 150. The cast truncates, so 15 becomes 22.
                           damage = (int)(damage * 1.5D);
                           break hit;
                        case 3:
                           GameState.effects.addElement(new DamageLabelEffect(reaction, enemy));
                           // This reaction deals damage here and then again through the shared
                           // damage step after the block.
                           GameView.dealDamage(enemy, 8921399, damage);
                           enemy.setElement(0);
                           enemy.knockBack(BattleUnit.flipDirection(GameView.lastDirection));
                           break hit;
                        case 4:
                           GameView.dealDamage(enemy, 16777215, damage);
                           enemy.setElement(0);
                           GameState.effects.addElement(new DamageLabelEffect(reaction, enemy));
                           break hit;
                        case 6:
                           GameState.effects.addElement(new DamageLabelEffect(reaction, enemy));
                           GameView.dealDamage(enemy, 12089851, damage);
                           enemy.setElement(0);
                           break hit;
                        case 7:
                           GameState.effects.addElement(new DamageLabelEffect(reaction, enemy));
                           if (enemy.paused) {
                              enemy.setElement(1);
                           } else {
                              enemy.paused = true;
                              enemy.setElement(1);
                           }
                           break hit;
                        case 8:
                           GameState.effects.addElement(new DamageLabelEffect(reaction, enemy));
                           BattleUnit.spawnCore(enemy.getX(), enemy.getY());
                           break hit;
                        case 20:
                           enemy.stunned = false;
                           enemy.setElement(0);
                           GameState.effects.addElement(new DamageLabelEffect(reaction, enemy));
                           break;
                        case 50:
                           break;
                        default:
                           break hit;
                        }

                        // Reactions 20 and 50 double the damage
                        GameState.effects.addElement(new DamageLabelEffect(reaction, enemy));
                        // Example: 100 becomes 200.
                        damage <<= 1;
                        enemy.setElement(0);
                     }
                  }
               }

               GameState.effects.addElement(new DamageNumberEffect(enemy, damage, 12252661));
               // HP may drop below zero; death is judged on the value after subtraction.
               enemy.setHp(enemy.getHp() - damage);
               enemy.onHit(BattleUnit.flipDirection(GameView.lastDirection));
               if (enemy.getHp() <= 0) {
                  // die runs before onKilled.
                  enemy.die();
                  enemy.onKilled();
               }

               // Leaves the enemy unhittable, so later calls skip its reaction logic until
               // something sets it hittable again.
               enemy.setHittable(false);
            }
         }

      }
   }
}
