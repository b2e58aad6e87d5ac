/*
 * Defines the shared base for playable battle characters as a Sprite with 60-by-60 frames that
 * holds combat stats, picks animation frames and applies melee hits to the enemies in
 * TileMap.sprites. An attack calls hitTargets or hitTargetsConditional. These roll damage through
 * rollDamage, cache it in damageAmount while dirty is set, and look up element reactions through
 * ResourceLoader.getReaction. Each enemy's HP drops once per swing, until markAllDirty makes every
 * enemy hittable again. Stats come from the abstract per-level getters in gainExperience;
 * applyBuffs layers equipment bonuses from GameState.items on top and removeBuffs peels them off,
 * so the two calls must stay paired. serialize and restore save and load the base stats in one
 * fixed binary order.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * 精灵角色基类 控制角色所有行为。
 */
public abstract class BattleUnit extends Sprite
{
    private int weaponType;
    private int stance;
    protected int kind; //角色类型---唯一标识
    private int typeId; // 种类区别
    protected int level; // 等级
    private int maxHp; // 最大生命值
    protected int hitPoints; //当前生命值
    protected byte attackTalent; //普通攻击等级
    protected byte skillTalent;//元素战技等级
    protected byte burstTalent; //元素爆发等级
    protected int motionState = 0; //动作状态
    /**
     * Read as a fraction: rollAttack and rollDamage compare critRate * 1000 with a roll of 0 to
     * 998. So 0.05 passes on 51 of 999 rolls, and any value of 0.998 or more passes on every roll.
     */
    private double critRate; //加成攻击的触发率
    /**
     * Added to 1 to scale attack when the roll passes, so 0.5 turns an attack of 200 into 300.
     */
    private double critDamage; //加成率
    protected int attack; // 攻击力
    private int defense; // 防御力
    /**
     * Used only by rollDamage(true), as a further factor of 1 + elementalDamage after the proc
     * bonus.
     */
    private double elementalDamage; // 效果倍率
    /**
     * Loaded from getBaseRate, the same getter that fills critRate, and raised by
     * energyRechargeBonus in applyBuffs.
     */
    private double energyRecharge; // 元素充能效率
    /**
     * Running total that gainExperience maps to a level tier; it stops growing once level is 90.
     */
    private int experience; // 经验值
    // 装备加成
    private int hpBonus;
    /**
     * Each bonus field holds exactly what applyBuffs added to the matching stat, so removeBuffs
     * can subtract the same amount later. All of them are reset to zero at the start of every
     * applyBuffs.
     */
    private int attackBonus;
    private int defenseBonus;
    private double critRateBonus;
    private double energyRechargeBonus;
    private double critDamageBonus;
    private double elementalDamageBonus;
    
    /**
     * Rows are indexed by direction 0 to 7 in the order of the row comments, and the four diagonal
     * rows reuse the up or down frames. Column 0 is the standing frame used by setDirectionFrame.
     * Columns 1 to 4 are the walking cycle that animate steps through, and columns 5 to 7 hold
     * frames 12 to 23, which getDirectionFull also maps back to a direction.
     */
    private static final int[][] frameTable = new int[][] 
        {
        { 0,2,1,2,1,12,13,14 },// 向下
        { 3,5,4,5,4,15,16,17 },// 向上
        { 9,9,10,11,10,23,22,21 },// 向右
        { 6,6,7,8,7,18,19,20 },// 向左
        { 3,5,4,5,4,15,16,17 },// 右上
        { 3,5,4,5,4,15,16,17 },// 左上
        { 0,2,1,2,1,12,13,14 },// 右下
        { 0,2,1,2,1,12,13,14 },// 左下
        }; 
    private String spriteName; // 角色名字
    /**
     * Column index into the current frameTable row; after its first advance, animate keeps it
     * between 1 and 4.
     */
    protected int animFrame = 3; //动画帧 默认第三帧
    /**
     * Calls left before animate moves to the next column. Starting at 2, the first advance comes
     * on the third call, and after each reset to 3 it comes on every fourth call.
     */
    protected int animCountdown = 2; //动画速度
    protected Sprite auraSprite;
    protected Sprite guardSprite;
    /**
     * Runs the ResetFlagTask that both hit methods schedule 15000 ms after reaction -2; each unit
     * owns its own Timer.
     */
    protected Timer scheduler = new Timer(); //定时器 负责技能计时
    private int chargeCounter = 0; //怒气计数器
    protected static final Random random = new Random(); //所有角色共用的随机数生成器
    protected Sprite effectSprite; //魔法效果
    /**
     * While true, the next hit-method call re-reads the enemy count, rolls a fresh damageAmount
     * and then clears the flag; markAllDirty sets it again.
     */
    protected boolean dirty = true;
    /**
     * Snapshot of TileMap.sprites.length, taken on the dirty call and reused for the rest of the
     * swing.
     */
    int targetCount = 0;
    /**
     * Damage for the current swing. Some reactions overwrite it, and the new value then also
     * applies to every enemy processed after that point, until the next dirty roll.
     */
    int damageAmount = 0;
    public static int enemyCount;
    private Image burstIcon; //头像
    private Image skillIcon; //战斗Icon

    public final Sprite getEffectSprite()
    {        
        return this.effectSprite;       
    }
    
    public abstract void normalAttack();
    public final Sprite getGuardSprite()
    {
        return this.guardSprite;     
    }    
    public final Sprite getAuraSprite()
    {
        return this.auraSprite;
    }
    /*
     * 随机攻击 按触发率获得加成攻击力
     */
    public final int rollAttack()
    { 
        // nextInt(999) gives 0..998. With critRate 0.25 the test passes for 0..250, which is 251
        // of 999 outcomes, so the bonus fires about 25.1% of the time.
        int int_Random = random.nextInt(999);
        // When the roll succeeds, attack is scaled by 1 + critDamage, e.g. 100 with ratio 0.5
        // gives 150.
        return int_Random <= critRate * 1000 ? 
                        (int)(attack * ( 1 + critDamage) ) : attack;
        
    }
    /*
     * 随机攻击
     */
    public int rollDamage(boolean elemental)
    {
        // Same proc test as rollAttack. With attack 100, critDamage 0.5 and elementalDamage 0.2, a
        // passing roll gives 150, then 180 when elemental is true; a failing roll gives 100, then
        // 120.
        int int_Random = random.nextInt(999);
        int total_Attack = int_Random <= critRate * 1000 ? 
                        (int)(attack * ( 1 + critDamage) ) : attack;
        // When elemental is set, the value is scaled again by 1 + elementalDamage, on top of any
        // proc bonus.
        if(elemental)
          total_Attack =  (int)(total_Attack * (1 + elementalDamage) );
        return total_Attack;
    }
    /*
     * public final void setHp(int hp)
     * 更新血值 ， 
     */
    public final void setHp(int hp)
    {
        // Compared with the stored value before clamping, and the digit display gets the raw
        // argument, so a value above maxHp is shown as passed even though the stored value is
        // capped.
        if(hp != hitPoints){
            GameView.refreshStatsPanel = true;
            GameView.digitDisplay.setLeftDigits(hp);
        }
        // Only the upper bound is clamped. Negative HP is stored as given, and the death flag is
        // set for the four known kinds at 0 or below.
        if (hp > maxHp) hp = maxHp;//不准超过上限
        if(hp <= 0){
            // Flags only the slot whose roleSlot value equals this unit's kind; a kind that
            // matches no slot sets nothing.
            if(this.kind == GameState.roleSlot1)
                GameState.defeated[0] = true;
            else if(this.kind == GameState.roleSlot2)
                GameState.defeated[1] = true;
            else if(this.kind == GameState.roleSlot3)
                GameState.defeated[2] = true;
            else if(this.kind == GameState.roleSlot4)
                 GameState.defeated[3] = true;
        }
        this.hitPoints = hp;
    }
    
  
    public final int getHp() { return this.hitPoints;} 

    /**
     * Applies one swing to every still-hittable enemy whose pixels overlap the hitbox. Per enemy
     * the order is: the optional circle hit, then setting the attack element or resolving a
     * reaction, then the damage number, HP loss, knockback and death check. An element of 0 means
     * a hit with no element, which also skips the elementalDamage factor. markAllDirty must run
     * before the next swing, or the enemies hit now stay skipped and the old damage is reused.
     */
    protected final void hitTargets(Sprite hitbox, int color, double multiplier, int element)
    {
        // 绑定碰撞框   
        hitbox.defineCollisionRectangle(0, 0,hitbox.getWidth(), hitbox.getHeight());
        
        // With no enemy array the enemy loop is skipped, but the placed objects below are still
        // checked.
        if(!(TileMap.sprites==null)) 
      {        // 判断并造成伤害   
            // Damage and target count are computed once per attack, while dirty is set.
            // markAllDirty sets dirty again. Every hit in the same swing uses this cached value,
            // except where a case below overwrites damageAmount.
            if(dirty){
                targetCount = TileMap.sprites.length;
                if(element == 0) //element 为 0 时不计效果倍率
                damageAmount = (int)((rollDamage(false)* multiplier));
                else 
                damageAmount = (int)((rollDamage(true)* multiplier));
                dirty = false;
            }
           
            for(int i = 0; i < targetCount; i++)
            {
            Enemy target = TileMap.sprites[i];
              if(hitbox.collidesWith(target, true) == true)
            {       
              // Each enemy is hit at most once per swing. It is set inactive after the hit, and
              // markAllDirty makes it active again.
              if(target.isHittable())
              {
                /* 基础特效 */
                if(GameState.circleActive)
                {
                    GameState.effects.addElement(new HitSparkEffect(target.getX(),target.getY()));
                    GameView.dealDamage(target, 0xB879FB,this.damageAmount); //扣血  
                    GameState.effects.addElement(new DamageNumberEffect(target,damageAmount,0xB879FB));
                    // While the circle is active, an enemy that has any element gets element 6. The
                    // switch below runs only when the element is 0, and it looks up the reaction
                    // of 0 and 6.
                    if(target.getElement() != 0)
                    {
                        target.setElement(6);
                    }
                    else
                    {
                        switch(ResourceLoader.getReaction(target.getElement(),6))
                        {       
                        // Reaction 3 deals an extra dealDamage, clears the enemy's element and
                        // knocks it back opposite to GameView.lastDirection.
                        case 3:
                            {
                            GameState.effects.addElement(new DamageLabelEffect(3,target));                 
                            GameView.dealDamage(target, 0x882137,this.damageAmount); //扣血  
                            target.setElement(0);
                            target.knockBack(this.flipDirection(GameView.lastDirection));
                            }
                            break;
                        case 4:
                            {
                            GameState.effects.addElement(new DamageLabelEffect(4,target));                  
                            // Reaction 4 deals one extra dealDamage in white and clears the
                            // element, without knockback.
                            GameView.dealDamage(target, 0xffffff,this.damageAmount); //扣血  
                            target.setElement(0);
                            }
                            break;
                        case 6:
                        {
                           GameState.effects.addElement(new DamageLabelEffect(6,target));                 
                           GameView.dealDamage(target, 0xB879FB,this.damageAmount); //扣血  
                           target.setElement(0);
                        }
                        break;
                       
                        case 7:
                          {
                                GameState.effects.addElement(new DamageLabelEffect(7,target));
                                // Replaces the cached damage with 1.8 times a fresh rollAttack,
                                // leaving out multiplier and elementalDamage. Attack 100 with no
                                // proc gives 180, and this value carries on to later enemies in
                                // the swing.
                                this.damageAmount = (int)(rollAttack() * 1.8);
                                // An enemy that is already paused gets element 1 and a reaction
                                // code chosen by the attack element: 70 for element 6, -70 for
                                // element 1. Otherwise the enemy is only paused and given element
                                // 1.
                                if(target.paused)
                                {
                                    target.setElement(1);
                                    if(element == 6)
                                    GameView.lastReaction = 70;
                                    else if(element == 1)
                                    GameView.lastReaction = -70;
                                }
                                else
                                {
                                target.paused = true;
                                target.setElement(1);
                                }
                          }
                          break;
                        case 8:
                        {
                           // Places a BloomCore at the enemy's position through spawnCore.
                           spawnCore(target.getX(),target.getY());
                        }
                        break;
                        default:
                            break;
                        }
                    }
                }
                             
                    //造成伤害
                    if(target.getElement() == 0 && element != 0)
                    {
                        target.setElement(element);
                    }
                    else
                     {
                     int reaction = ResourceLoader.getReaction(target.getElement(),element);
                     // Code 0 means no reaction; any other code is stored for GameView together
                     // with hintFrame.
                     if(reaction != 0)
                     {
                         GameView.lastReaction = reaction;
                         GameView.hintFrame = true;
                     }
                     switch(reaction)
                         {
                             case -2:
                             {
                               // The tinted image is built from the enemy's element before
                               // setElement(0) clears it, so these two lines cannot swap. The
                               // overlay flag set here is paired with a ResetFlagTask that this
                               // unit's Timer runs 15000 ms later.
                               GameState.effects.addElement(new DamageLabelEffect(-2,target));
                               AmorOverlay.buildTintedImage
                               (  target.getElement());
                               target.setElement(0);
                               GameView.amorOverlayShown = true;
                               scheduler.schedule( new ResetFlagTask(), 15000);
                             }
                             break; 
                             case -3:
                             {
                               GameState.effects.addElement(new DamageLabelEffect(-3,target));
                               // Copies the enemy's element to nearby enemies; see spreadStatus.
                               spreadStatus(target);
                             }
                                 break;  
                             case 1:
                             {
                                    
                               GameState.effects.addElement(new DamageLabelEffect(1,target));
                               // Sets stunned and effectActive, but only if the enemy is markable.
                               markTarget(target);
                             }
                             break;
                             case 5:
                             case 2:
                                 GameState.effects.addElement
                                 (new DamageLabelEffect
                                 (reaction,target));
                                 // Re-rolls the damage as rollAttack times multiplier times 1.5,
                                 // without elementalDamage. Attack 100, no proc and multiplier 1.2
                                 // give 180.
                                 this.damageAmount = (int)(rollAttack() * multiplier * 1.5);
                                 break;
                             // Case 20 has no break: after clearing stunned and the element it
                             // falls into case 50, so the enemy gets two labels and the doubled
                             // damage.
                             case 20:
                                     target.stunned = false;
                                     target.setElement(0);
                                    GameState.effects.addElement
                                    (new DamageLabelEffect
                                   (reaction,target));
                                 // 继续执行 50 的处理
                             case 50:
                                 GameState.effects.addElement
                                 (new DamageLabelEffect(reaction,target));
                                 // Doubles a fresh rollAttack times multiplier. Attack 100, no
                                 // proc and multiplier 1.0 give 200, which is used for this enemy
                                 // and the rest of the swing.
                                 this.damageAmount = (int)(rollAttack() * multiplier * 2.0);
                                 target.setElement(0);
                                 break;
                             
                            
                             case 3:
                               {
                                GameState.effects.addElement
                                (new DamageLabelEffect(3,target));  
                                GameView.dealDamage(target, 0x882137,this.damageAmount); //扣血  
                                target.setElement(0);
                                target.knockBack(this.flipDirection(GameView.lastDirection));
                               }
                                 break;
                             case 6:
                               {
                               GameState.effects.addElement
                               (new DamageLabelEffect(6,target));  
                               GameView.dealDamage(target, 0xB879FB,this.damageAmount); //扣血  
                               target.setElement(0);
                               }
                                 break;
                          // Same as case 7 in the circle branch, except that the 70 or -70 code
                          // also gets its own label here.
                          case 7:
                          GameState.effects.addElement
                          (new DamageLabelEffect(7,target));
                          this.damageAmount = (int)(rollAttack() * 1.8);
                          if(target.paused)
                          {
                             target.setElement(1);
                             if(element == 6)
                             {
                                  GameState.effects.addElement
                                  (new DamageLabelEffect(70,target)); 
                                  GameView.lastReaction = 70;
                             }
                             else if(element == 1)
                             {
                                 GameView.lastReaction = -70 ;                                  
                                 GameState.effects.addElement
                                 (new DamageLabelEffect(-70,target));
                             }
                          }
                          else
                          {
                            target.paused = true;
                            target.setElement(1);
                          }                            
                       break;
                             case 4:
                               {
                              GameView.dealDamage(target, 0xffffff,this.damageAmount); //扣血  
                              target.setElement(0);
                              GameState.effects.addElement
                              (new DamageLabelEffect(4,target));  
                              }
                                 break;
    
                            case 8:
                                {
                               GameState.effects.addElement
                        (new DamageLabelEffect(reaction,target)); 
                               spawnCore(target.getX(),target.getY());
                                }
                               break;
                               
                            default:
                                break; 
                         }
                     
                  }
                     // 怪物受击
                     GameState.effects.addElement(new DamageNumberEffect(target,damageAmount,color));
                     // 怪物HP减少
                     target.setHp(target.getHp() - damageAmount);
                     // 击退（方向取反）
                     target.onHit(this.flipDirection(GameView.lastDirection));
                     // 怪物死亡
                     if(target.getHp() <= 0)
                        { 
                         // die runs before onKilled.
                         target.die();
                         target.onKilled();	
                     }
                     
                 target.setHittable(false); //标记为已命中
              }
            }
         } //迭代怪物
        
        }
        // Only attacks with flag 3 or 6 also hit the placed objects in CollisionHelper.cores. Each
        // slot that is hit is damaged once and then cleared.
        if(element == 3 || element == 6){
            // CollisionHelper.cores has ten slots, the same count that spawnCore fills.
            for(int i = 0; i < 10; i++ )
            {
               // The test places GameView.grassImage at the object's coordinates and checks its
               // pixel overlap with the hitbox, so the image's shape decides the hit.
               if(CollisionHelper.cores[i] != null && hitbox.collidesWith(GameView.grassImage
                       , CollisionHelper.cores[i].x, CollisionHelper.cores[i].y,true)){
                 System.out.println("碰撞");
                  switch(element){
                  case 3:
                      GameView.lastReaction = 800;
                      // Uses whatever damageAmount the enemy loop left, including a value a
                      // reaction replaced. The first argument is 0 for element 3 and 1 for element
                      // 6.
                      CollisionHelper.cores[i].damageInRange(0,damageAmount);
                      GameView.hintFrame = true;   
                      break;
                  case 6:
                      GameView.lastReaction = 80;
                      CollisionHelper.cores[i].damageInRange(1,damageAmount);
                      GameView.hintFrame = true;   
                      break;
                   default:break;  
                  }
                  // Emptying the slot lets spawnCore reuse it.
                  CollisionHelper.cores[i] = null;
               }
            }
        }
    }
    /**
     * This is the same hit logic as hitTargets, except that knockback is applied only when
     * knockBack is true and placed objects are not checked.
     */
    protected void hitTargetsConditional(Sprite hitbox, int color, double multiplier, int element, boolean knockBack)
    {
        // 绑定碰撞框
        hitbox.defineCollisionRectangle(0, 0, hitbox.getWidth(), hitbox.getHeight());
        // 遍历精灵数组检测碰撞
        if(!(TileMap.sprites==null))
        {
          // 判断并造成伤害---只会跟初始设置有关系
            if(dirty){
                // Shares dirty, targetCount and damageAmount with hitTargets, so calling both in
                // one swing uses the single roll made by whichever runs first after markAllDirty.
                targetCount = TileMap.sprites.length;
                if(element == 0) //element 为 0 时不计效果倍率
                damageAmount = (int)((rollDamage(false)* multiplier));
                else 
                damageAmount = (int)((rollDamage(true)* multiplier));
                dirty = false;
            }
            for(int i = 0; i < targetCount; i++)
            {
            Enemy target = TileMap.sprites[i];
            if(hitbox.collidesWith(target, true))
            {
                if(target.isHittable())
                {
                if(GameState.circleActive)
                {
                    GameState.effects.addElement(new HitSparkEffect(target.getX(),
                                target.getY()));
                    
                    GameView.dealDamage(target, 0xB879FB, damageAmount); //扣血  
                    GameState.effects.addElement(new DamageNumberEffect(target,
                                                    damageAmount,0xB879FB));
                    if(target.getElement() != 0)
                    {
                        target.setElement(6);
                    }
                    else
                    {
                        switch(ResourceLoader.getReaction(target.getElement(), 6))
                        {       
                        case 3:
                            {
                            GameState.effects.addElement(new DamageLabelEffect(3,target));
                            GameView.dealDamage(target, 0x882137,this.damageAmount); //扣血  
                            target.setElement(0);
                            target.knockBack(this.flipDirection(GameView.lastDirection));
                            }
                            break;
                        case 4:
                        {
                            GameState.effects.addElement(new DamageLabelEffect(4,target));                 
                            GameView.dealDamage(target, 0xffffff,this.damageAmount); //扣血  
                            target.setElement(0);
                            }
                            break;
                        case 6:
                            {
                            GameState.effects.addElement(new DamageLabelEffect(6,target));
                            GameView.dealDamage(target, 0xB879FB,this.damageAmount); //扣血  
                            target.setElement(0);
                            }
                            break;
                        case 7:
                          {
                                GameState.effects.addElement(new DamageLabelEffect(7,target));
                                this.damageAmount = (int)(rollAttack() * 1.8);
                                if(target.paused)
                                {
                                    target.setElement(1);
                                    if(element == 6)
                                    GameView.lastReaction = 70;
                                    else if(element == 1)
                                    GameView.lastReaction = -70;
                                }
                                else
                                {
                                target.paused = true;
                                target.setElement(1);
                                }
                          }
                          break;
                        case 8:
                        {
                             spawnCore(target.getX(),target.getY());
                                
                        }
                        break;
                        default:
                            break;
                        }
                    }
                }
                      
                    if(target.getElement() == 0 && element != 0)
                    {
                        target.setElement(element);
                    }
                    else
                    {
                      int reaction = ResourceLoader.getReaction(
                                    target.getElement(), element);
                      if(reaction != 0)
                      {
                          GameView.lastReaction = reaction;
                          GameView.hintFrame = true;
                      }
                      switch(reaction)
                        {
                        case -2:{
                                GameState.effects.addElement
                        (new DamageLabelEffect(-2,target));                   
                                AmorOverlay.buildTintedImage
                                (target.getElement());
                        target.setElement(0);
                        GameView.amorOverlayShown = true;
                        scheduler.schedule(new ResetFlagTask(), 15000);
                        }
                        break;     
                      case -3:
                        {
                            GameState.effects.addElement(new DamageLabelEffect(-3,target));
                            spreadStatus(target);
                        }
                            break;  
                     case 1:{
                         
                         GameState.effects.addElement(new DamageLabelEffect(1,target));
                         markTarget(target);
                        }
                        break;
                    case 5:
                    case 2:
                        GameState.effects.addElement
                                (new DamageLabelEffect(
                            reaction,target));
                         this.damageAmount = (int)(rollAttack() 
                                                * multiplier * 1.5);
                        break;
                    // Falls through to case 50 here too, giving two labels and doubled damage.
                    case 20:
                             GameState.effects.addElement
                                 (new DamageLabelEffect(reaction
                                         ,target));
                            target.stunned = false;
                            target.setElement(0);
                      // 继续执行 50 的处理
                    case 50:
                        GameState.effects.addElement
                                 (new DamageLabelEffect(reaction,target));
                        this.damageAmount = (int)(rollAttack() * multiplier * 2.0);
                        target.setElement(0);
                      break;
                             
                            
                    case 3:
                        {
                         GameState.effects.addElement
                                (new DamageLabelEffect(3,target));  
                         GameView.dealDamage(target, 0x882137,this.damageAmount); //扣血  
                         target.setElement(0);
                         target.knockBack(this.flipDirection(GameView.lastDirection));
                        }
                        break;
                   case 6:
                       {
                       GameState.effects.addElement
                       (new DamageLabelEffect(6,target));  
                         GameView.dealDamage(target, 0xB879FB,this.damageAmount); //扣血  
                         target.setElement(0);
                        }
                         break;
                    // Unlike case 7 after the element step in hitTargets, the 70 or -70 code is
                    // stored here without a label of its own.
                    case 7:
                        GameState.effects.addElement(new DamageLabelEffect(7,target));
                        this.damageAmount = (int)(rollAttack() * 1.8);
                        if(target.paused)
                        {
                           target.setElement(1);
                             if(element == 6)
                             {
                                  GameView.lastReaction = 70;
                             }
                             else if(element == 1)
                             {
                                 GameView.lastReaction = -70 ;                                  
                             }
                        }
                       else
                       {
                          target.paused = true;
                          target.setElement(1);
                       }                            
                       break;
                      case 4:
                          {
                           GameState.effects.addElement
                                 (new DamageLabelEffect(4,target));  
                           GameView.dealDamage(target, 0xffffff,this.damageAmount); //扣血  
                           target.setElement(0);
                       }
                         break;
                      case 8:
                      {
                       GameState.effects.addElement
                       (new DamageLabelEffect(reaction,target));
                       spawnCore(target.getX(),target.getY());
                      }
                       break;
                   default:
                       break;
                   }
                    }
                    GameState.effects.addElement
                    (new DamageNumberEffect(target,damageAmount,color));
                    // 怪物HP减少
                    target.setHp(target.getHp() - damageAmount);
                    // Without braces, the if guards only the onHit call; the HP loss, the death
                    // check and the hittable flag always apply.
                    if(knockBack)
                    // 击退（方向取反）
                    target.onHit(this.flipDirection(GameView.lastDirection));
                    // 怪物死亡
                   if(target.getHp() <= 0)
                    { 
                           target.die();
                           target.onKilled();	
                       }
                // Marks the enemy as hit, so later calls in the same swing skip it.
                target.setHittable(false);
                } 
            }
        }
    }
    }
    /**
     * Changes only enemies whose markable flag is set; reaction 20 clears stunned again.
     */
    public final static void markTarget(Enemy target)
    {
        if(target.markable)
          {
          target.stunned = true;
          target.effectActive = true;
          }
    }
    // 在空位放置新的对象，没有空位时替换最后一个
    public final static void spawnCore(int x,int y)
    {
        // Stays -1 when all ten slots are full.
        int position = -1;
        for(int i = 0; i<10; i++)
        {
          if(CollisionHelper.cores[i] == null)
          {
              position = i;
              break;
          }
        }
        // Prints the chosen slot, or -1 when there was none.
        System.out.println("存在草原劾:"+String.valueOf(position));
        // With every slot taken, damageNearby runs on the object in slot 9 and that object is then
        // replaced; slots 0 to 8 keep theirs.
        if(position == -1)
        {
        CollisionHelper.cores[9].damageNearby();
        CollisionHelper.cores[9] = null;
        CollisionHelper.cores[9] = new BloomCore(x,y);
        }
        else
        {
        CollisionHelper.cores[position] = new BloomCore(x,y);
        }             
    }
    /***协助函数***/
    public final static void spreadStatus(Enemy target){
        
      // Does nothing when there is no enemy array.
      if(!(TileMap.sprites==null))
        {
            int x = target.getX();
            int y = target.getY();
            int spriteCount = TileMap.sprites.length;
            for(int i =0;i<spriteCount;i++)
            {
               // Skips the source enemy, found by equals.
               if(TileMap.sprites[i].equals(target))
                 continue;
               int x1 = TileMap.sprites[i].getX(); //下个怪物的位置
               int y1 = TileMap.sprites[i].getY();
               //勾股定理算两个点距离的平方
               int deltax = Math.abs(x1 - x);
               int deltay = Math.abs(y1 - y);
               int distance;
               // Compares squared distances, so no square root is needed. Offsets of 90 and 90
               // give 16200 and are in range; 100 and 90 give 18100 and are not.
               if((distance = deltax*deltax + deltay*deltay) <= 16834)
               {
                 // The neighbour receives the source element before the check, so the check below
                 // reads the value just copied.
                 TileMap.sprites[i].setElement(target.getElement());
                   if(TileMap.sprites[i].getElement() == 0)//无异常
                   TileMap.sprites[i].setElement(target.getElement());
                   else
                     ResourceLoader.getReaction(TileMap.sprites[i].getElement(),target.getElement());
               }
            }
        }
       
    }
    /**
     * Swaps down with up (0 and 1) and right with left (2 and 3); any other value, including the
     * diagonals 4 to 7, returns 0.
     */
    public static final int flipDirection(int direction) {
        if (direction == 1) return 0; 
        else if (direction == 0) return 1;
        else if (direction == 3) return 2; 
        else if (direction == 2) return 3; 
        else return 0;
    }
    /**
     * For directions 0 to 3, moves a fixed 10 pixels along one axis, with positive y downwards;
     * any other direction leaves the sprite where it is.
     */
    public static void moveSprite(Sprite sprite, int direction, int speed) {
        switch (direction) {
            case 0:
                sprite.move(0, 10);
                break;
            case 1:
                sprite.move(0, -10);
                break;
            case 2:
                sprite.move(10, 0);
                break;
            case 3:
                sprite.move(-10, 0);
                break;
             

        }
    }
    public BattleUnit(Image image,int width, int typeId,String name,
                Image skillIcon,Image burstIcon)
    {
        // The image is cut into 60 by 60 frames. Stats, level and kind are not set here;
        // gainExperience or restore fills the stats.
        super(image,60,60);
        int[][] attackFrames = {{12,13,14},{15,16,17},{23,22,21},{18,19,20}};
        this.burstIcon = burstIcon;
        this.skillIcon = skillIcon;
        this.typeId = typeId;
        spriteName = name;
    }
   
    public void moveInDirection(int direction, int distance) {
            // A zero distance only turns the unit to the standing frame of that direction, without
            // stepping the animation.
            if(distance == 0)
            {
              this.setDirectionFrame(direction);
            return;
            }            
            // Directions 0 to 3 move on one axis and 4 to 7 on both; direction 4 moves by
            // (distance, -distance), which is right and up. Values outside 0 to 7 neither move nor
            // animate.
            switch (direction) {
            case 0: 
            animate(0);
            this.move(0, distance);
            break;
            case 1: 
            animate(1);
            this.move(0, -distance);
            break;
            case 2:
            animate(2);
            this.move(distance, 0); 
            break;
            case 3:
            animate(3);
            this.move(-distance, 0); 
            break;
            case 4:
            animate(4);
            this.move(distance, -distance); 
            break;
            case 5:
            animate(5);
            this.move(-distance, -distance); 
            break;
                case 6:
                animate(6);
                this.move(distance, distance); 
                    break;
                case 7:
                animate(7);
                this.move(-distance, distance);
                break;
            }
    }
    /**
     * Moves back the way moveInDirection moved.
     */
    public void moveOpposite(int direction, int distance) {
                // Each direction keeps its own animation row, so the unit faces the same way while
                // it moves back. moveInDirection(4, 5) followed by moveOpposite(4, 5) returns to
                // the start.
                switch (direction) {
                case 0: 
                animate(0);
                this.move(0, -distance);
                    break;
                case 1: 
                animate(1);
                this.move(0, distance);
                    break;
                case 2:
                animate(2);
                this.move(-distance, 0); 
                    break;
                case 3:
                animate(3);
                this.move(distance, 0); 
                    break;
                    case 4:
                    animate(4);
                    this.move(-distance, distance); 
                    break;
                    case 5:
                    animate(5);
                    this.move(distance, distance); 
                    break;
                    case 6:
                    animate(6);
                    this.move(-distance, -distance); 
                    break;
                    case 7:
                    animate(7);
                    this.move(distance, -distance); 
                    break;
        }
    }
    public void setDirectionFrame(int direction)
    {
        // -1 means keep the current frame; any other value indexes a frameTable row and takes its
        // column 0.
        if(direction!=-1)
         setFrame(frameTable[direction][0]);
    }
            /***MOVE方法***/
    protected void animate(int row)
    {
        // The post-decrement tests the old value, so the frame advances once the counter has
        // reached 0. The reset to 3 then gives four calls per frame.
        if (animCountdown-- == 0) 
        {
            animCountdown = 3;
            // Cycles through columns 1, 2, 3, 4, 1; from the default of 3 the sequence goes to 4,
            // then 1.
            if(animFrame <4)
              animFrame++;
            else
              animFrame = 1;
        }
        // The frame is set on every call, so a change of row shows at once even when the column
        // has not advanced.
        this.setFrame(frameTable[row][animFrame]);
    }
     // Getters and setters
    public final int getLevel() { return this.level; }
    
    public final int getMaxHp() { return this.maxHp; }
    
    public final void setMaxHp(int maxHp) { this.maxHp = maxHp; }
    
    public abstract void castSkill();
    
    public abstract void castBurst();
    
   
    public final int getTypeId(){return this.typeId;}
    
    public final String  getSpriteName(){return spriteName;}
    // 成长性接口
    public abstract double[][] getGrowthTable();
    
    /**
     * gainExperience calls these base getters with the tier level it has just chosen.
     */
    protected abstract int getBaseHp(int level);
    
    protected abstract int getBaseDefense(int level);
    
    protected abstract int getBaseAttack(int level);
    
    protected abstract double getBaseElementalDamage(int level);    
    
    protected abstract double getBaseRate(int level);
    
    protected abstract double getBaseCritDamage(int level);
         
    public final void setAttack(int attack) {	this.attack = attack;}
    
    public final int getAttack() {return this.attack;}
   
    /**
     * Does nothing here.
     */
    public void onSwitchOut()
   {
      
   }
    
    public final void setDefense(int defense)
    {
    	this.defense = defense;
    }
    public final int getDefense()
    {
    	return this.defense;
    }
    
    public final void setCritRate(double critRate)
    {
    	this.critRate = critRate;
    }
    
    public final double getCritRate()
    {
    	return this.critRate;
    }
    
    public final void setCritDamage(double critDamage)
    {
    	this.critDamage = critDamage;
    }
    
    public final double getCritDamage()
    {
    	return this.critDamage;
    }
    public final void setEnergyRecharge(double energyRecharge)
    {
        this.energyRecharge = energyRecharge;
    }
    public final double getEnergyRecharge()
    {
      return this.energyRecharge;
    }
    public final byte getBurstTalent()
    {
        return this.burstTalent;
    }
    public final void setBurstTalent(byte burstTalent)
    {
        this.burstTalent = burstTalent;
    }
    /*******************get&Set************/
    public final byte getSkillTalent() { return this.skillTalent; }
    
    public final void setSkillTalent(byte skillTalent) { this.skillTalent = skillTalent;}
    
    public final byte getAttackTalent() { return this.attackTalent; }
    
    public final void setAttackTalent(byte attackTalent){this.attackTalent = attackTalent;}
    
    // 由行走帧得出朝向
    public final int getDirection()
    {
        int direction = 0;
        // Reads only the walking frames 0 to 11; any other frame reports 0. Frames 6 to 8 give 3
        // and frames 9 to 11 give 2, matching the left and right rows of frameTable.
        switch (getFrame()) {
            case 0:
            case 1:
            case 2:
                direction = 0;
                break;
            case 3:
            case 4:
            case 5:
                direction = 1;
                break;
            case 6:
            case 7:
            case 8:
                direction = 3;
                break;
            case 9:
            case 10:
            case 11:
                direction = 2;
                break;
            default:
                break;
        }
        return direction;
    }
    
    // 由所有动画帧得出朝向
    public final int getDirectionFull()
    {
        int direction = 0;
        // Also covers frames 12 to 35, in two more groups of twelve laid out like frames 0 to 11;
        // any frame beyond those reports 0.
        switch (getFrame()) {
            case 0:
            case 1:
            case 2:
            case 12:
            case 13:
            case 14:
            case 24:
            case 25:
            case 26:
                direction = 0;
                break;
            case 3:
            case 4:
            case 5:
            case 15:
            case 16:
            case 17:
            case 27:
            case 28:
            case 29:
                direction = 1;
                break;
            case 6:
            case 7:
            case 8:
            case 18:
            case 19:
            case 20:
            case 30:
            case 31:
            case 32:
                direction = 3;
                break;
            case 9:
            case 10:
            case 11:
            case 21:
            case 22:
            case 23:
            case 33:
            case 34:
            case 35:
                direction = 2;
                break;
            default:
                break;
        }
        return direction;
    }
    
    public final int getWeaponType() { return this.weaponType; }
    
    public final void setWeaponType(int weaponType) { this.weaponType = weaponType; }
    
    public final int getStance() { return this.stance; }
    
    public final void setStance(int stance) { this.stance = stance; }
    
    public final Image getBurstIcon() { return this.burstIcon; }
    
    public final Image getSkillIcon() { return this.skillIcon; }
    
    public abstract Image getAnimationImage();
    
    // 重新允许所有怪物受击，并在下次攻击时重算伤害
    public final void markAllDirty()
    {
        dirty = true;
        // Re-arms each enemy currently in TileMap.sprites; with no array, only dirty is set.
        if(!(TileMap.sprites==null))
        {
            int spriteCount = TileMap.sprites.length;
            for(int i = 0; i < spriteCount; i++)
            {
                TileMap.sprites[i].setHittable(true);
            }
        }
    }
    
    // 按角色名字判断是否相同
    public final boolean equals(Object o)
    {
        // A null argument fails instanceof and returns false; otherwise two units are equal when
        // their spriteName strings are equal.
        if(o instanceof BattleUnit)
        {
            BattleUnit other = (BattleUnit) o;
            return other.spriteName.equals(this.spriteName);
        }
        return false;
    }
    
    // 类型代码
    public final int getKind() { return this.kind; }
    
    // 获取怒气
    public final int getChargeCounter() { return this.chargeCounter; }    
    // 重置怒气
    public final void setChargeCounter(int chargeCounter) {this.chargeCounter = chargeCounter;}
    // 基础属性值
    public final int getMotionState() {return this.motionState;}
    public final double getElementalDamage(){return  this.elementalDamage; } 
            
    // 增加经验值
    public final void gainExperience(int value)
    { 
        //****如果达到上限将不会加经验
        if(this.level != 90){
        this.experience += value;}
        System.out.println("经验值:"+ String.valueOf(this.experience));
        // Experience maps to fixed tiers: for example, 1999 gives level 10 and 2000 gives 20, and
        // no tier produces 30.
        if(this.experience < 200)
          this.level = 1;
        else if(this.experience >= 200 && this.experience < 2000)
          this.level = 10;
        else if(this.experience >= 2000 && this.experience < 6000)
            this.level = 20;
        else if(this.experience >= 6000 && this.experience < 12000)
            this.level = 40;
        else if(this.experience >= 12000 && this.experience < 18000)
                this.level = 50;
        else if(this.experience >= 18000 && this.experience < 26000)
            this.level = 60;
        else if(this.experience >= 26000 && this.experience < 40000)
            this.level = 70;
        else if(this.experience >= 40000 && this.experience < 1280000)
           this.level = 80;
        else
            this.level = 90;
        // Bonuses come off first, so the HP ratio and the base stats are computed on unbuffed
        // values before applyBuffs adds the current bonuses again. HP of 500 out of 1000 keeps the
        // ratio 0.5, so a new base maxHp of 1200 gives 600 before the bonus. A maxHp of 0 makes
        // the ratio NaN, which the int cast turns into 0.
        removeBuffs();
        double percentHP = (0.0 + hitPoints)/(0.0 + maxHp);
        this.attack = getBaseAttack(this.level);
        this.defense = getBaseDefense(this.level);
        this.maxHp = getBaseHp(this.level);
        this.hitPoints = (int)(percentHP * maxHp);
        this.energyRecharge = getBaseRate(this.level);
        this.critDamage = getBaseCritDamage(this.level);
        // critRate and energyRecharge both come from getBaseRate.
        this.critRate = getBaseRate(this.level);
        this.elementalDamage = getBaseElementalDamage(this.level);
        applyBuffs();
    }
    // 应用属性
    private void applyBuffs()
    {
        // The bonus fields restart from zero, so earlier bonuses are replaced rather than stacked.
        // The stats themselves are raised again, though, so this must follow removeBuffs or
        // freshly set base values.
        this.hpBonus = 0;
        this.attackBonus = 0;
        this.defenseBonus = 0;
        this.critRateBonus = 0.0;
        this.energyRechargeBonus = 0.0;
        this.critDamageBonus = 0.0;
        this.elementalDamageBonus = 0.0;
        // Entries from index 24 of GameState.items onward are cast to Artifact, and only those
        // whose level field equals this unit's kind count.
        for(int i= 24;i<GameState.items.size();i++)
        {
            Artifact artifact = (Artifact) GameState.items.elementAt(i);
            if(artifact.level == this.kind){
            int equip_slot =artifact.slot ;
            double slotvalue = artifact.getStatValue();
            System.out.println("数值"+ String.valueOf(slotvalue));
            switch (equip_slot)
            {
            // Slots 0 to 2 are fractions of the stat before any bonus, since the totals are
            // applied after the loop; slot 0 with 0.2 on attack 500 gives 100. Slots 7 and 8 are
            // flat amounts. The int cast truncates each term.
            case 0: attackBonus += (int)(slotvalue * this.attack);break;
            case 1: defenseBonus += (int)(slotvalue * this.defense); break;
            case 2: hpBonus += (int)(slotvalue * this.maxHp); break;
            case 3: energyRechargeBonus += slotvalue; break;
            case 4: critRateBonus += slotvalue; break;
            case 5: critDamageBonus += slotvalue; break;
            case 6: elementalDamageBonus += slotvalue; break;
            case 7: hpBonus += (int)slotvalue; break;
            case 8: attackBonus += (int)slotvalue; break;
            default: break;
            }
            int affixCount = artifact.affixes.length;
            for( int j=0; j < affixCount; j++)
            {
                // Affix types 0, 2 and 4 are fractions of the base stat. Types 1, 3 and 5 are
                // flat, and the compound assignment truncates them to int. Types 6 to 8 add to the
                // fractional stats. No affix type raises elementalDamage.
                byte affixType = artifact.affixes[j].statType;
                double affixValue = artifact.affixes[j].getValue();
                System.out.println("副词条数值:"+ String.valueOf(affixValue));
                switch(affixType){
                case 0: attackBonus += (int)(affixValue * this.attack); break;
                case 1: attackBonus += affixValue ; break;
                case 2: defenseBonus += (int)(affixValue * this.defense); break;
                case 3: defenseBonus += affixValue; break;
                case 4: hpBonus += (int)(affixValue * this.maxHp); break;
                case 5: hpBonus += affixValue; break;
                case 6: energyRechargeBonus  += affixValue ; break; 
                case 7: critRateBonus  += affixValue; break;
                case 8: critDamageBonus += affixValue; break;
                default:break;
                }
            }
          }
        }
        System.out.println("攻击力加成:"+ String.valueOf(this.attackBonus));
        System.out.println("防御力加成:"+ String.valueOf(this.defenseBonus));
        System.out.println("生命值加成:"+ String.valueOf(this.hpBonus));
        System.out.println("暴击率加成L"+ String.valueOf(this.critRateBonus));
        // Current HP rises by the same amount as maximum HP.
        this.maxHp += this.hpBonus;
        this.hitPoints += this.hpBonus;
        this.attack += this.attackBonus;
        this.defense += this.defenseBonus;
        this.energyRecharge += this.energyRechargeBonus;
        this.critRate += this.critRateBonus;
        this.elementalDamage += this.elementalDamageBonus;
        this.critDamage += this.critDamageBonus;
    }
    private void removeBuffs()
    {
        // Subtracts exactly what the last applyBuffs added; running it twice with no applyBuffs
        // between takes the bonuses off twice.
        this.maxHp -= this.hpBonus;
        this.hitPoints -= this.hpBonus;
        this.attack -= this.attackBonus;
        this.defense -= this.defenseBonus;
        this.energyRecharge -= this.energyRechargeBonus;
        this.critRate -= this.critRateBonus;
        this.elementalDamage -= this.elementalDamageBonus;
        this.critDamage -= this.critDamageBonus;
    }
    /*********************************************************
    * 数据序列化与格式化
    *****************************************************/
    // 序列化数据到字节数组
    public final byte[] serialize()
    {
        // Stays null, and is returned as null, if writing throws.
        byte[] data = null;
         // Bonuses are removed so the saved stats are the base values only. restore adds them
         // back through applyBuffs, and so does the end of this method for this object.
         removeBuffs();
        try
        {
            ByteArrayOutputStream serialiedDataArray = new ByteArrayOutputStream();
            DataOutputStream outputData = new DataOutputStream(serialiedDataArray);
            // The field order here is the save format. restore reads the same order, so any
            // change must be made in both places.
            outputData.writeInt(this.kind);
            outputData.writeInt(this.hitPoints);
            outputData.writeInt(this.maxHp);
            outputData.writeInt(this.level);
            outputData.writeInt(this.attack);
            outputData.writeInt(this.defense);
            outputData.writeDouble(this.energyRecharge);
            outputData.writeDouble(this.critRate);
            outputData.writeDouble(this.critDamage);
            outputData.writeInt(this.experience);
            outputData.writeByte(this.attackTalent);
            outputData.writeByte(this.skillTalent);
            outputData.writeByte(this.burstTalent);
            // The record is 55 bytes: seven ints of 4 bytes, three doubles of 8 and three single
            // bytes. elementalDamage is not part of it.
            outputData.flush();
            serialiedDataArray.flush();
            data = serialiedDataArray.toByteArray();
            serialiedDataArray.close();
            outputData.close();
        }catch (Exception e1){e1.printStackTrace();}
             // Runs even after an exception, so the in-memory stats always get their bonuses back.
             applyBuffs();
             return data;
    }
   
    // 反序列化读取存档数据信息并赋值，返回存档中的类型代码
    public final int restore(byte rawData[])
    {
        // The kind that is read is only returned, not stored in the kind field.
        int rawKind = 0;
        try
        {
            ByteArrayInputStream serializedDataArray = new ByteArrayInputStream(rawData);
            DataInputStream inputData = new DataInputStream(serializedDataArray);
            // The reads follow the write order of serialize. If the array is too short, the
            // exception is caught: fields read so far keep their new values and the rest keep
            // their old ones.
            rawKind = inputData.readInt();
            this.hitPoints = inputData.readInt();
            this.maxHp = inputData.readInt();
            this.level = inputData.readInt();
            this.attack =inputData.readInt();
            this.defense = inputData.readInt();
            this.energyRecharge = inputData.readDouble();
            this.critRate = inputData.readDouble();
            this.critDamage = inputData.readDouble();
            this.experience = inputData.readInt();
            this.attackTalent = inputData.readByte();
            this.skillTalent = inputData.readByte();
            this.burstTalent = inputData.readByte();
            inputData.close();
            serializedDataArray.close();
        }catch (Exception e1){ e1.printStackTrace();}
         // The loaded values are base stats, so bonuses are added once here. applyBuffs also
         // resets the bonus fields, so no stale bonus is left to subtract.
         applyBuffs();
        return rawKind;
    }
     
    // 等级转换为索引
    public static final int levelToIndex(int level)
    {
        int index = 0;
        // Maps the tier levels 1, 20, 40, 50, 60, 70, 80 and 90 to 0 through 7; any other level,
        // including tier 10 from gainExperience, gives 0.
        switch (level) {
                
                case 40: index = 2; break;
                case 1: index = 0; break;
                case 20: index = 1; break;
                case 70: index = 5; break;
                case 80: index = 6; break;
                case 90: index = 7; break;
                case 60: index = 4; break;
                case 50: index = 3;break;
                default:
                break;
            }
        return  index;
    }
}
