package unnamed;

import com.norrivia.MainMIDlet;

import javax.microedition.lcdui.game.Layer;

/**
 * Holds static factories that build battle units by ID and release their shared sprite images.
 * Instances are area-of-effect damage sources placed at x, y.
 */
public class Aura {

    /**
     * Each unit class keeps its images in static fields. When the checked field is null,
     * ensureLoaded is asked to populate the class's images before the constructor runs, which
     * presumably uses them. An unknown ID returns null.
     */
    public static final BattleUnit createState(int stateId) {
        BattleUnit state = null;
        switch (stateId) {
            case 101: // ChaserEnemy
                if (ChaserEnemy.bodyImage == null) {
                    MainMIDlet.recordUtil.ensureLoaded(stateId);
                }
                state = new ChaserEnemy();
                break;

            case 201: // PatrolEnemy
                if (PatrolEnemy.bodyImage == null) {
                    MainMIDlet.recordUtil.ensureLoaded(stateId);
                }
                state = new PatrolEnemy();
                break;
            
            // Each case tests one chosen static field as the sign that the whole image set is
            // loaded. resetState nulls that same field, so it must stay in the set cleared for
            // that ID.
            case 203: // GanyuCharacter
                if (GanyuCharacter.icon == null) {
                    MainMIDlet.recordUtil.ensureLoaded(stateId);
                }
                state = new GanyuCharacter();
                break;
            case 204: // ZhongliRole
                if (ZhongliRole.icon == null) {
                    MainMIDlet.recordUtil.ensureLoaded(stateId);
                }
                state = new ZhongliRole();
                break;
            case 205: // PowerUpCharacter
                if (PowerUpCharacter.portraitImage2 == null) {
                    MainMIDlet.recordUtil.ensureLoaded(stateId);
                }
                state = new PowerUpCharacter();
                break;
            case 202: // TimedSkillCharacter
                if (TimedSkillCharacter.portraitImage3 == null) {
                    MainMIDlet.recordUtil.ensureLoaded(stateId);
                }
                state = new TimedSkillCharacter();
                break;
            case 206: // QiqiRole
                if (QiqiRole.baseImage == null) {
                    MainMIDlet.recordUtil.ensureLoaded(stateId);
                }
                state = new QiqiRole();
                break;
                case 102: // KleeRole
                if (KleeRole.baseImage == null) {
                    MainMIDlet.recordUtil.ensureLoaded(stateId);
                }
                state = new KleeRole();
                break;
                case 302: // AyakaRole
                if (AyakaRole.baseImage == null) {
                    MainMIDlet.recordUtil.ensureLoaded(stateId);
                }
                state = new AyakaRole();
                break;
                case 0: // YingRole
                if (YingRole.bodyImage  == null) {
                    MainMIDlet.recordUtil.ensureLoaded(stateId);
                }
                state = new YingRole();
                break;
            
                case 301: // Ayato
                if (AyatoCharacter.iconImage2   == null) {
                    MainMIDlet.recordUtil.ensureLoaded(stateId);
                }
                state = new AyatoCharacter();
                break;
                case 303: // GeoAmorTower
                if (GeoAmorTower.baseImage == null) {
                    MainMIDlet.recordUtil.ensureLoaded(stateId);
                }
                state = new GeoAmorTower();
                break;
                case 401: // Nahida
                if (NahidaRole.baseImage == null) {
                    MainMIDlet.recordUtil.ensureLoaded(stateId);
                }
                state = new NahidaRole();
                break;
                case 701: // Tartaglia
                if (TatagliaRole.roleImage == null) {
                    MainMIDlet.recordUtil.ensureLoaded(stateId);
                }
                state = new TatagliaRole();
                break;
        }

        return state;
    }
/**
     * Removes the specified object from memory cache.
     * 
     * This method sets all static image fields for the specified object ID to null,
     * allowing garbage collection to reclaim the memory.
     * 
     * @param objectId The ID of the object to remove from cache
     */
    public static final void resetState(int objectId) {
        // Case IDs must match those in createState. After this runs, the next createState for the
        // same ID reloads through ensureLoaded.
        switch (objectId) {
          case 0: // YingRole
            YingRole.bodyImage = null;
            YingRole.iconImage6 = null;
            YingRole.skillImage = null;
            YingRole.effectImage = null;
            YingRole.trailImage = null;
            YingRole.badgeImage = null;
                break;
            case 101: // ChaserEnemy
                ChaserEnemy.bodyImage = null;
                ChaserEnemy.trailImage = null;
                ChaserEnemy.targetImage = null;
                ChaserEnemy.shadowImage = null;
                ChaserEnemy.explosionImage = null;
                break;
                case 102: // KleeRole
                KleeRole.baseImage = null;
                KleeRole.effectImage = null;
                KleeRole.thumbImage = null;
                KleeRole.iconImage7 = null;
                KleeRole.spriteImage = null;
                break;

            case 201: // PatrolEnemy
                PatrolEnemy.bodyImage = null;
                PatrolEnemy.shadowImage = null;
                PatrolEnemy.sweepImage = null;
                PatrolEnemy.pulseImage = null;
                PatrolEnemy.flashImage = null;
                PatrolEnemy.hitImage = null;
                break;
            case 202: // TimedSkillCharacter
                TimedSkillCharacter.portraitImage3 = null;
                TimedSkillCharacter.spriteImage = null;
                TimedSkillCharacter.iconImage4 = null;
                TimedSkillCharacter.effectImage = null;
                TimedSkillCharacter.shieldImage = null;
                TimedSkillCharacter.bigIconImage = null;
                break;
            case 203: // GanyuCharacter
                // GanyuCharacter uses short field names. icon, the field createState checks, is
                // among those cleared.
                GanyuCharacter.body = null;
                GanyuCharacter.icon = null;
                GanyuCharacter.effect = null;
                GanyuCharacter.avatar = null;
                GanyuCharacter.skill   = null;
                break;
            case 204: // ZhongliRole
                ZhongliRole.icon = null;
                ZhongliRole.hudImage = null;
                ZhongliRole.bodyImage = null;
                ZhongliRole.trailImage = null;
                ZhongliRole.iconFrame = null;
                break;
            case 205: // PowerUpCharacter
                PowerUpCharacter.portraitImage2 = null;
                PowerUpCharacter.spriteImage = null;
                PowerUpCharacter.iconImage3 = null;
                PowerUpCharacter.effectImage = null;
                PowerUpCharacter.shieldImage = null;
                PowerUpCharacter.bigIconImage = null;
                break;
            case 206: // QiqiRole
                QiqiRole.baseImage = null;
                QiqiRole.spriteImage = null;
                QiqiRole.iconImage9 = null;
                QiqiRole.effectImage = null;
                break;
            case 302: // AyakaRole
                AyakaRole.baseImage = null;
                AyakaRole.burstImage = null;
                AyakaRole.portraitImage4 = null;
                AyakaRole.skillImage = null;
                AyakaRole.avatarImage = null;
                break;
                case 301: //Ayato
                AyatoCharacter.iconImage2 = null;
                AyatoCharacter.avatarImage = null;
                AyatoCharacter.attackImage = null;
                AyatoCharacter.skillImage = null;
                AyatoCharacter.effectImage = null;
                AyatoCharacter.bodyImage = null;
                break;
                case 303: //GeoAmorTower
                GeoAmorTower.iconImage5 = null;
                GeoAmorTower.altIconImage = null;
                GeoAmorTower.animationSheet = null;
                GeoAmorTower.idleImage = null;
                GeoAmorTower.baseImage = null;
                break;
                case 401: //Nahida
                NahidaRole.baseImage = null;
                NahidaRole.iconImage8 = null;
                NahidaRole.spriteImage = null;
                NahidaRole.effectImage = null;

                break;
                case 701: //Tartaglia
                TatagliaRole.roleImage = null;
                TatagliaRole.skillTImage = null; 
                TatagliaRole.skillImage = null; 
                TatagliaRole.blastImage = null;
                TatagliaRole.blastTImage = null;
                 break;
        }
        
        // Suggest garbage collection to reclaim memory
        System.gc();
    }
        public Aura() {
    }

    public Aura(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void damageInRange(int region, int damage) {
        if (TileMap.sprites == null)
            return;
        // Distances are compared squared to avoid a square root. 90000 is a radius of 300 px and
        // 400000 is about 632 px. Any other region value keeps the 90000 default but matches no
        // case below, so nothing is damaged.
        int sqr = 90000;
        switch (region) {
            case 0:
                sqr = 90000;
                break;
            case 1:
                sqr = 400000;
                break;
        }
        int length = TileMap.sprites.length;
        for (int i = 0; i < length; i++) {
            switch (region) {
                case 0:

                    // Distance is measured from the aura's x, y to each sprite's top-left Layer
                    // position, not its centre.
                    if (CollisionHelper.distanceSquared(x, y, ((Layer) TileMap.sprites[i]).getX(),
                            ((Layer) TileMap.sprites[i]).getY()) < sqr) {
                        if (((Layer) TileMap.sprites[i]).isVisible()) {
                            // Damage is doubled by the shift, so damage 50 removes 100 health.
                            TileMap.sprites[i].setHp(TileMap.sprites[i].getHp() - (damage << 1));
                            GameView.dealDamage(TileMap.sprites[i], 1301587, damage << 1);
                        }
                        // In region 0, sprites in range are removed at zero health even when not
                        // visible. The delay and label are set for any sprite in range, visible or
                        // not, so one label is queued per sprite in range.
                        if (TileMap.sprites[i].getHp() <= 0)
                            TileMap.sprites[i].onKilled();
                        GameView.statusCode = 800;
                        GameState.effects.addElement(new DamageLabelEffect(800, x, y, 26));
                    }
                    break;
                case 1:
                    if (CollisionHelper.distanceSquared(x, y, ((Layer) TileMap.sprites[i]).getX(),
                            ((Layer) TileMap.sprites[i]).getY()) < sqr) {

                        if (((Layer) TileMap.sprites[i]).isVisible()) {
                            TileMap.sprites[i].setHp(TileMap.sprites[i].getHp() - (damage << 1));
                            GameView.dealDamage(TileMap.sprites[i], 1301587, damage << 1);
                            // In region 1, only visible sprites are checked for removal, and a
                            // shorter 80 ms delay and label time is used.
                            if (TileMap.sprites[i].getHp() <= 0)
                                TileMap.sprites[i].onKilled();
                        }
                        GameView.statusCode = 80;
                        GameState.effects.addElement(new DamageLabelEffect(80, x, y, 26));
                    }
                    break;
            }
        }
    }

    public void damageNearby() {
        if (TileMap.sprites == null)
            return;
        // 3600 is a radius of 60 px. Every sprite in range takes a fixed 1145 damage, whether
        // visible or not.
        int sqr = 3600;
        int length = TileMap.sprites.length;
        for (int i = 0; i < length; i++) {

            if (CollisionHelper.distanceSquared(x, y, ((Layer) TileMap.sprites[i]).getX(),
                    ((Layer) TileMap.sprites[i]).getY()) < sqr) {
                TileMap.sprites[i].setHp(TileMap.sprites[i].getHp() - 1145);
                GameView.dealDamage(TileMap.sprites[i], 1301587, 1145);
                if (TileMap.sprites[i].getHp() <= 0)
                    TileMap.sprites[i].onKilled();
            }
        }
    }
    public int x;
    public int y;
    public int health = 777;
}
