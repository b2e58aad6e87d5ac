/*
 * Builds battle units by ID, manages their shared static images, and, as an instance, applies area
 * damage around a point. createUnit checks one static image field per unit class. When that field
 * is null it asks MainMIDlet.resourceLoader.ensureLoaded to load that ID's images, then constructs
 * the matching BattleUnit. releaseImages nulls the same class's image fields, so a later
 * createUnit reloads them. Instances hold an x, y position and scan the shared TileMap.sprites
 * array, taking HP from each sprite under a squared-distance threshold, reporting the hit through
 * GameView.dealDamage and calling onKilled once HP is zero or below.
 */
package unnamed;

import com.norrivia.MainMIDlet;

public class BloomCore {

    /**
     * Returns null for an ID with no case. Because of the null check, ensureLoaded runs only on
     * the first request for an ID, or the first after releaseImages cleared it; later calls reuse
     * the images already held in the static fields.
     */
    public static final BattleUnit createUnit(int unitId) {
        BattleUnit unit = null;
        switch (unitId) {
            case 101: // VentiRole
                if (VentiRole.roleImage == null) {
                    MainMIDlet.resourceLoader.ensureLoaded(unitId);
                }
                unit = new VentiRole();
                break;

            case 201: // XiaoRole
                if (XiaoRole.roleImage == null) {
                    MainMIDlet.resourceLoader.ensureLoaded(unitId);
                }
                unit = new XiaoRole();
                break;
            
            // Each case tests one chosen static field as the sign that the whole image set is
            // loaded. releaseImages nulls that same field, so it must stay in the set cleared for
            // that ID.
            case 203: // GanyuCharacter
                if (GanyuCharacter.roleImage == null) {
                    MainMIDlet.resourceLoader.ensureLoaded(unitId);
                }
                unit = new GanyuCharacter();
                break;
            case 204: // ZhongliRole
                if (ZhongliRole.roleImage == null) {
                    MainMIDlet.resourceLoader.ensureLoaded(unitId);
                }
                unit = new ZhongliRole();
                break;
            case 205: // PowerUpCharacter
                if (PowerUpCharacter.roleImage == null) {
                    MainMIDlet.resourceLoader.ensureLoaded(unitId);
                }
                unit = new PowerUpCharacter();
                break;
            case 202: // TimedSkillCharacter
                if (TimedSkillCharacter.roleImage == null) {
                    MainMIDlet.resourceLoader.ensureLoaded(unitId);
                }
                unit = new TimedSkillCharacter();
                break;
            case 206: // QiqiRole
                if (QiqiRole.roleImage == null) {
                    MainMIDlet.resourceLoader.ensureLoaded(unitId);
                }
                unit = new QiqiRole();
                break;
                case 102: // KleeRole
                if (KleeRole.roleImage == null) {
                    MainMIDlet.resourceLoader.ensureLoaded(unitId);
                }
                unit = new KleeRole();
                break;
                case 302: // AyakaRole
                if (AyakaRole.roleImage == null) {
                    MainMIDlet.resourceLoader.ensureLoaded(unitId);
                }
                unit = new AyakaRole();
                break;
                // YingRole is tested on attackImage instead of roleImage, and releaseImages case 0
                // clears attackImage as well, so a reload still triggers after a release.
                case 0: // YingRole
                if (YingRole.attackImage  == null) {
                    MainMIDlet.resourceLoader.ensureLoaded(unitId);
                }
                unit = new YingRole();
                break;
            
                // Case order does not affect the switch, since every case ends in break. Each ID
                // here needs a matching case in releaseImages for its images to be freed.
                case 301: // Ayato
                if (AyatoCharacter.roleImage   == null) {
                    MainMIDlet.resourceLoader.ensureLoaded(unitId);
                }
                unit = new AyatoCharacter();
                break;
                case 303: // RaidenShogunRole
                if (RaidenShogunRole.roleImage == null) {
                    MainMIDlet.resourceLoader.ensureLoaded(unitId);
                }
                unit = new RaidenShogunRole();
                break;
                case 401: // Nahida
                if (NahidaRole.roleImage == null) {
                    MainMIDlet.resourceLoader.ensureLoaded(unitId);
                }
                unit = new NahidaRole();
                break;
                case 701: // Tartaglia
                if (TatagliaRole.roleImage == null) {
                    MainMIDlet.resourceLoader.ensureLoaded(unitId);
                }
                unit = new TatagliaRole();
                break;
        }

        return unit;
    }
/**
     * Removes the specified object from memory cache.
     * 
     * This method sets all static image fields for the specified object ID to null,
     * allowing garbage collection to reclaim the memory.
     * 
     * @param objectId The ID of the object to remove from cache
     */
    public static final void releaseImages(int objectId) {
        // Case IDs must match those in createUnit. After this runs, the next createUnit for the
        // same ID reloads through ensureLoaded.
        switch (objectId) {
          // Only the fields of the class matching objectId are cleared. An ID with no case clears
          // nothing but still reaches the System.gc call below.
          case 0: // YingRole
            YingRole.attackImage = null;
            YingRole.skillTImage = null;
            YingRole.roleImage = null;
            YingRole.skillImage = null;
            YingRole.trailImage = null;
            YingRole.blastTImage = null;
                break;
            case 101: // VentiRole
                VentiRole.roleImage = null;
                VentiRole.skillImage = null;
                VentiRole.blastImage = null;
                VentiRole.skillTImage = null;
                VentiRole.blastTImage = null;
                break;
                case 102: // KleeRole
                KleeRole.roleImage = null;
                KleeRole.skillImage = null;
                KleeRole.blastTImage = null;
                KleeRole.skillTImage = null;
                KleeRole.attackImage = null;
                break;

            case 201: // XiaoRole
                XiaoRole.roleImage = null;
                XiaoRole.skillImage = null;
                XiaoRole.attackImage = null;
                XiaoRole.blastImage = null;
                XiaoRole.blastTImage = null;
                XiaoRole.skillTImage = null;
                break;
            case 202: // TimedSkillCharacter
                TimedSkillCharacter.roleImage = null;
                TimedSkillCharacter.attackImage = null;
                TimedSkillCharacter.skillTImage = null;
                TimedSkillCharacter.skillImage = null;
                TimedSkillCharacter.blastImage = null;
                TimedSkillCharacter.blastTImage = null;
                break;
            case 203: // GanyuCharacter
                // roleImage, the field createUnit checks, is among those cleared.
                GanyuCharacter.skillImage = null;
                GanyuCharacter.roleImage = null;
                GanyuCharacter.blastTImage = null;
                GanyuCharacter.skillTImage = null;
                GanyuCharacter.attackImage   = null;
                break;
            case 204: // ZhongliRole
                ZhongliRole.roleImage = null;
                ZhongliRole.skillTImage = null;
                ZhongliRole.blastImage = null;
                ZhongliRole.trailImage = null;
                ZhongliRole.blastTImage = null;
                break;
            case 205: // PowerUpCharacter
                PowerUpCharacter.roleImage = null;
                PowerUpCharacter.attackImage = null;
                PowerUpCharacter.skillTImage = null;
                PowerUpCharacter.skillImage = null;
                PowerUpCharacter.blastImage = null;
                PowerUpCharacter.blastTImage = null;
                break;
            case 206: // QiqiRole
                QiqiRole.roleImage = null;
                QiqiRole.blastImage = null;
                QiqiRole.blastTImage = null;
                QiqiRole.skillTImage = null;
                break;
            case 302: // AyakaRole
                AyakaRole.roleImage = null;
                AyakaRole.blastImage = null;
                AyakaRole.skillTImage = null;
                AyakaRole.skillImage = null;
                AyakaRole.blastTImage = null;
                break;
                case 301: //Ayato
                AyatoCharacter.roleImage = null;
                AyatoCharacter.skillTImage = null;
                AyatoCharacter.blastTImage = null;
                AyatoCharacter.blastImage = null;
                AyatoCharacter.attackImage = null;
                AyatoCharacter.skillImage = null;
                break;
                case 303: //RaidenShogunRole
                RaidenShogunRole.skillTImage = null;
                RaidenShogunRole.blastTImage = null;
                RaidenShogunRole.skillImage = null;
                RaidenShogunRole.blastImage = null;
                RaidenShogunRole.roleImage = null;
                break;
                case 401: //Nahida
                // Any image field of a class not listed in its case keeps its image referenced
                // after release. A new static image field must be added here for its memory to be
                // freed.
                NahidaRole.roleImage = null;
                NahidaRole.blastTImage = null;
                NahidaRole.attackImage = null;
                NahidaRole.skillTImage = null;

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
        /**
         * Leaves x and y at 0, so damage centres on the origin until the public fields are
         * assigned.
         */
        public BloomCore() {
    }

    /**
     * Sets the centre point that damageInRange and damageNearby measure from. lifetime still
     * starts at 777.
     */
    public BloomCore(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Region 0 uses a squared limit of 90000, a radius of 300, and region 1 uses 400000, about
     * 632. Any other region keeps 90000 but matches no inner case, so the loop touches no sprite.
     * Returns at once when TileMap.sprites is null.
     */
    public void damageInRange(int region, int damage) {
        if (TileMap.sprites == null)
            return;
        // The limits are squared so no square root is needed. A sprite exactly 300 units away
        // gives 90000, which is not below the limit, so it is missed.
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

                    // Distance is measured from the core's x, y to each sprite's top-left Layer
                    // position, not its centre.
                    if (CollisionHelper.distanceSquared(x, y, TileMap.sprites[i].getX(),
                            TileMap.sprites[i].getY()) < sqr) {
                        if (TileMap.sprites[i].isVisible()) {
                            // The shift doubles the damage: damage 50 removes 100 HP, and
                            // dealDamage receives the same doubled amount. A damage above
                            // 1073741823 overflows int when doubled.
                            TileMap.sprites[i].setHp(TileMap.sprites[i].getHp() - (damage << 1));
                            GameView.dealDamage(TileMap.sprites[i], 1301587, damage << 1);
                        }
                        // Unlike region 1, this kill check and the label below run for every
                        // sprite in range, visible or not. onKilled can therefore be called on an
                        // invisible sprite whose HP is already zero or below.
                        if (TileMap.sprites[i].getHp() <= 0)
                            TileMap.sprites[i].onKilled();
                        // lastReaction and the label's first argument share one value: 800 here
                        // and 80 in region 1. One label is added per sprite in range, each placed
                        // at the core's x, y rather than at the sprite.
                        GameView.lastReaction = 800;
                        GameState.effects.addElement(new DamageLabelEffect(800, x, y, 26));
                    }
                    break;
                case 1:
                    if (CollisionHelper.distanceSquared(x, y, TileMap.sprites[i].getX(),
                            TileMap.sprites[i].getY()) < sqr) {

                        if (TileMap.sprites[i].isVisible()) {
                            TileMap.sprites[i].setHp(TileMap.sprites[i].getHp() - (damage << 1));
                            GameView.dealDamage(TileMap.sprites[i], 1301587, damage << 1);
                            // Here the kill check sits inside the visibility test, so invisible
                            // sprites in range are neither damaged nor killed. They still set
                            // lastReaction and add a label.
                            if (TileMap.sprites[i].getHp() <= 0)
                                TileMap.sprites[i].onKilled();
                        }
                        GameView.lastReaction = 80;
                        GameState.effects.addElement(new DamageLabelEffect(80, x, y, 26));
                    }
                    break;
            }
        }
    }

    /**
     * Hits every sprite under squared distance 3600, a radius of 60, for a fixed 1145 HP. There is
     * no visibility test, no label and no lastReaction change. Does nothing when TileMap.sprites
     * is null.
     */
    public void damageNearby() {
        if (TileMap.sprites == null)
            return;
        int sqr = 3600;
        int length = TileMap.sprites.length;
        for (int i = 0; i < length; i++) {

            if (CollisionHelper.distanceSquared(x, y, TileMap.sprites[i].getX(),
                    TileMap.sprites[i].getY()) < sqr) {
                TileMap.sprites[i].setHp(TileMap.sprites[i].getHp() - 1145);
                GameView.dealDamage(TileMap.sprites[i], 1301587, 1145);
                if (TileMap.sprites[i].getHp() <= 0)
                    TileMap.sprites[i].onKilled();
            }
        }
    }
    /**
     * Centre of the damage area, compared against each sprite's getX and getY.
     */
    public int x;
    public int y;
    public int lifetime = 777;
}
