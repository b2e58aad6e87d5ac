/*
 * Holds the game's global progress counters and packs them into a fixed binary record, and builds
 * map items, enemies and character art on demand. Map items and enemies come from integer-id
 * switch factories. Their helpers fill each class's shared static images the first time one is
 * needed, so later instances reuse them, and most helpers leave a field null after a caught load
 * failure so a later call retries. Character art is instead read from a per-character archive on
 * every ensureLoaded call, through the instance fields pakStream, pakReader and pakData, which
 * each loader overwrites in turn. A pair-lookup result table, a string splitter and two
 * record-store openers that return null on failure complete the helpers.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Central resource management and loading utility for the game.
 * Handles loading of graphics, map entities, and character-specific assets.
 */
public class ResourceLoader {
    // Global player state variables
    public static long score;
    
    /**
     * Each of these public statics is shared program-wide. saveState reads all seven, and
     * restoring them means reading the bytes back in the same order and widths that it writes
     * them.
     */
    public static int kills;
    
    public static long mora = 0;
    
    public static int deaths;
    
    /**
     * A byte field, so it holds only -128 to 127. saveState writes it as a single byte, and
     * worldLevel below is handled the same way.
     */
    public static byte adventureRank;
    
    public static byte worldLevel = 0;
    
    public static int adventureExp;

    // Resource management
    private byte[] pakData = null;        // Temporary buffer for package data
    /**
     * All three pak fields are instance state that every character loader reassigns, so after a
     * load they keep whatever that loader left in them until the next load replaces them.
     */
    private InputStream pakStream = null; // Stream for reading packages
    private ZipArchive pakReader = null;  // Package archive handler

    /**
     * Serializes player state to byte array for storage
     * @return Serialized player data
     * @throws IOException On serialization error
     */
    public static byte[] saveState() throws IOException {
        // The record is built in memory. Because DataOutputStream uses fixed big-endian widths, it
        // is always 30 bytes: 4 for kills, 8 for score, 4 for deaths, 8 for mora, 1 for
        // adventureRank, 4 for adventureExp and 1 for worldLevel.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        // Serialize player progress
        dos.writeInt(ResourceLoader.kills);
        // The write order is the record layout. Swapping two writes changes which bytes a reader
        // takes for each value, and nothing in the record marks where one value ends.
        dos.writeLong(ResourceLoader.score);

        // Serialize game state
        dos.writeInt(ResourceLoader.deaths);
        dos.writeLong(ResourceLoader.mora);

        // Serialize configuration
        dos.writeByte(ResourceLoader.adventureRank);
        dos.writeInt(ResourceLoader.adventureExp);
        dos.writeByte(ResourceLoader.worldLevel);

        // Cleanup resources
        dos.flush();
        // Flushing before toByteArray makes sure every field written through dos has reached baos.
        // The array is taken before either stream is closed.
        baos.flush();
        final byte[] bytes = baos.toByteArray();

        dos.close();
        baos.close();

        return bytes;
    }

    // ========== CHARACTER LOADING ==========

    /**
     * Loads character-specific assets from resource packages
     * @param loadId Character identifier code
     */
    public void ensureLoaded(final int loadId) {
        // Any exception thrown while opening a pak or decoding an entry is printed and swallowed
        // here, so the caller gets no signal. Images assigned before the failing step keep their
        // new values, and those after it keep their old ones.
        try {
            // Ids not listed fall through and do nothing. No loader checks whether its images are
            // already set, so calling this twice with the same id reads the pak again, decodes
            // every entry again and replaces the static images.
            switch (loadId) {
                case 0: loadYingRole(); break;
                case 101: loadVentiRole(); break;
                case 102: loadKleeRole(); break;

                case 201: loadXiaoRole(); break;
                case 202: loadKeqingRole(); break;
                case 203: loadGanyuRole(); break;
                case 204: loadZhongliRole(); break;
                case 205: loadHutaoRole(); break;
                case 206: loadQiqiRole(); break;

                case 301: loadAyatoRole(); break;
                case 302: loadAyakaRole(); break;
                case 303: loadRaidenShogunRole(); break;
                case 401: loadNahidaRole(); break;
                case 701: loadTatagliaRole(); break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ========== MAP ENTITY FACTORIES ==========

    /**
     * Creates map item entity based on type ID
     * @param entityId Item type identifier
     * @return New map item instance
     */
    public static final MapItem createObject(final int entityId) {
        // The result stays null for any id outside 1 to 8, so callers must handle a null item.
        MapItem object = null;

        // Factory method using switch
        switch (entityId) {
            // Id 1 is the only case that builds a HealItem. Ids 2 to 8 all build realms that share
            // the single MapEntryItem.icon image.
            case 1: object = createSxMap(); break;
            case 2: object = createFirstRealm(); break;
            case 3: object = createLionTempleRealm(); break;
            case 4: object = createWolfChallengeRealm(); break;
            case 5: object = createSecondRealm(); break;
            case 6: object = createBlessingRealm(); break;
            case 7: object = createExperienceRealm(); break;
            case 8: object = createTalentRealm(); break;
            default:
        }
        return object;
    }

    // Specific object creators with lazy initialization
    public static final ObtainAndExitItem createExitButton(final int target, final int mode) {
        try {
            // The icon is loaded once and shared by every ObtainAndExitItem. If loading throws,
            // the error is dropped, the item is still created while the icon stays null, and the
            // next call tries again.
            if (ObtainAndExitItem.icon == null) {
                ObtainAndExitItem.icon = Image.createImage("/assets/object/exit.png");
            }
        } catch (Exception e) {
        }
        return new ObtainAndExitItem(target, mode);
    }

    public static final ExitItem createExitSprite(final int type) {
        // Only IOException is caught here, so any other exception from createImage leaves this
        // method and no sprite is returned.
        if (ExitItem.icon == null) {
            try {
                ExitItem.icon = Image.createImage("/assets/img/exit.png");
            } catch (IOException e) {
            }
        }
        return new ExitItem(0x85);
    }

    public static final HealItem createSxMap() {
        // HealItem.icon is filled on the first call and reused afterwards. A failed load leaves it
        // null, so a later call retries.
        if (HealItem.icon == null) {
            try {
                HealItem.icon = Image.createImage("/assets/map/sx.png");
            } catch (IOException e) {
            }
        }
        return new HealItem();
    }

    /**
     * This creator is private, so within this class a LionTempleRealm is built only through
     * createObject with id 3. The same holds for createWolfChallengeRealm with id 4 and
     * createSecondRealm with id 5.
     */
    private static LionTempleRealm createLionTempleRealm() {
        // Every realm creator tests and fills the same MapEntryItem.icon from the same file, so
        // whichever realm is created first loads it and the rest reuse it.
        if (MapEntryItem.icon == null) {
            try {
                MapEntryItem.icon = Image.createImage("/assets/object/domain1.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new LionTempleRealm();
    }

    /**
     * This creator catches every Exception without printing it, while the lion-temple, first, wolf
     * and second realm creators catch only IOException and print it. The realm is returned either
     * way.
     */
    public static final BlessingRealm createBlessingRealm(){
        try {
            if(MapEntryItem.icon == null){
                MapEntryItem.icon = Image.createImage("/assets/object/domain1.png");
            }
        }catch (Exception e){

        }
        return new BlessingRealm();
    }

    public static final FirstRealm createFirstRealm() {
        if (MapEntryItem.icon == null) {
            try {
                MapEntryItem.icon = Image.createImage("/assets/object/domain1.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new FirstRealm();
    }

    private static WolfChallengeRealm createWolfChallengeRealm() {
        if (MapEntryItem.icon == null) {
            try {
                MapEntryItem.icon = Image.createImage("/assets/object/domain1.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new WolfChallengeRealm();
    }

    private static SecondRealm createSecondRealm() {
        if (MapEntryItem.icon == null) {
            try {
                MapEntryItem.icon = Image.createImage("/assets/object/domain1.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new SecondRealm();
    }
    /**
     * Same shared-icon rule as the other realms. Any exception is dropped without output, and the
     * realm is still built.
     */
    public static final ExperienceRealm createExperienceRealm() {
        try {
            if(MapEntryItem.icon == null){
                MapEntryItem.icon = Image.createImage("/assets/object/domain1.png");
            }
        }catch (Exception e){

        }
        return new ExperienceRealm();
    }
    public static final TalentRealm createTalentRealm() {
        try {
            if(MapEntryItem.icon == null){
                MapEntryItem.icon = Image.createImage("/assets/object/domain1.png");
            }
        }catch (Exception e){

        }
        return new TalentRealm();
    }
    // ========== ENEMY/MOB FACTORIES ==========

    /**
     * Creates enemy/mob entity based on type ID
     * @param mobId Mob type identifier
     * @return New enemy instance
     */
    public static final Enemy createMob(final int mobId) {
        // Null is returned for any id outside 101 to 111.
        Enemy mob = null;

        // Mob factory
        switch (mobId) {
            // The slime ids do not follow the method names in order. Id 104 builds a FireSlime,
            // 106 the 35 by 35 Slime, and 107 and 108 the two 80 by 80 Slimes.
            case 101: mob = createHilichillRole(); break;
            case 102: mob = createDwqRole(); break;
            case 103: mob = createChillaMob(); break;
            case 104: mob = createSlimeMob1(); break;
            case 105: mob = createSamachillMob(); break;
            case 106: mob = createSlimeMob4(); break;
            case 107: mob = createSlimeMob2(); break;
            case 108: mob = createSlimeMob3(); break;
            case 109: mob = createWolveMob(); break;
            case 110: mob = createLawaMob(); break;
            case 111: mob = createLawaAttackMob(); break;
        }
        return mob;
    }

    // Specific mob creators with lazy initialization
    public static final WolfBoss createWolveMob() {
        // Only baseImage is tested, so the three images load as a group on the first call. Once
        // baseImage is set, later calls skip all three loads.
        if (WolfBoss.baseImage == null) {
            try {
                WolfBoss.baseImage = Image.createImage("/assets/mob/wolve.png");
                WolfBoss.hitImage = Image.createImage("/assets/mob/wolve_attack_1.png");
                WolfBoss.stripImage = Image.createImage("/assets/mob/wolve_tail.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new WolfBoss();
    }

    public static final Slime createSlimeMob3() {
        try {
            // Each slime kind tests only its own image field, so building one kind never loads the
            // image of another.
            if(Slime.imageB == null){
                Slime.imageB = Image.createImage("/assets/mob/slime/slime3.png");
            }
        }catch (Exception e){
        }
        // The three slime kinds each keep their own image field but share the Slime class. Only the
        // image and the two size arguments differ between them.
        return new Slime(Slime.imageB,80,80);
    }
    public static final Slime createSlimeMob2() {
        try {
            if(Slime.imageA == null){
                Slime.imageA = Image.createImage("/assets/mob/slime/slime2.png");
            }
        }catch (Exception e){
        }
        return new Slime(Slime.imageA,80,80);
    }
    public static final Slime createSlimeMob4() {
        try {
            if(Slime.imageC == null){
                Slime.imageC = Image.createImage("/assets/mob/slime/slime4.png");
            }
        }catch (Exception e){
        }
        // The slime4 kind is constructed at 35 by 35, against 80 by 80 for the slime2 and slime3
        // kinds.
        return new Slime(Slime.imageC,35,35);
    }

    public static final Shooter createSamachillMob() {
        try {
            // The two fields are tested separately but share one try block. If baseImage fails to
            // load, beamImage is not attempted on that call, and a later call retries whichever
            // field is still null.
            if (Shooter.baseImage == null) {
                Shooter.baseImage = Image.createImage("/assets/mob/samachill/s1.png");
            }
            if (Shooter.beamImage == null) {
                Shooter.beamImage = Image.createImage("/assets/mob/samachill_attack.png");
            }
        }catch (Exception e){}
        return new Shooter();
    }
    public final static LawachurlKing createLawaAttackMob() {
        try {
            // LawachurlKing and Lawachurl read the same two files into their own static fields, so
            // each class holds separate Image objects made from those files.
            if (LawachurlKing.projectileImage == null) {
                LawachurlKing.projectileImage = Image.createImage("/assets/mob/hilichill/lawa_attack.png");
            }
            if (LawachurlKing.spriteSheet == null) {
                LawachurlKing.spriteSheet = Image.createImage("/assets/mob/hilichill/lawa.png");
            }
        }catch (Exception e){}
        return new LawachurlKing();
    }
    public static final Lawachurl createLawaMob() {
        try {
            if(Lawachurl.attackImage == null){
                Lawachurl.attackImage = Image.createImage("/assets/mob/hilichill/lawa_attack.png");
            }
            if(Lawachurl.image == null){
                Lawachurl.image = Image.createImage("/assets/mob/hilichill/lawa.png");
            }
        }catch (Exception e){
        }
        return new Lawachurl();
    }
    public static final ChaserSprite createChillaMob() {
        try {
            // Loaded once and shared by every ChaserSprite. A caught failure leaves the field
            // null, and the sprite is still returned.
            if(ChaserSprite.image == null){
                ChaserSprite.image = Image.createImage("/assets/mob/hilichill/chilla.png");
            }
        }catch (Exception e){
        }
        return new ChaserSprite();
    }

    public final static WanderSprite createHilichillRole() {
        try {
            if(WanderSprite.image == null){
                WanderSprite.image = Image.createImage("/assets/mob/hilichill/role.png");
            }
        }catch (Exception e){}
        return new WanderSprite();
    }

    /**
     * This creator is private, so within this class a DecoySprite is built only through createMob
     * with id 102.
     */
    private static DecoySprite createDwqRole() {
        try {
            if(DecoySprite.image == null){
                DecoySprite.image = Image.createImage("/assets/mob/dwq/role.png");
            }
        }catch (Exception e){
        }
        return new DecoySprite();
    }

    public final static FireSlime createSlimeMob1() {
        try {
            // FireSlime keeps its image in its own class rather than in the Slime fields, so
            // loading it never fills Slime.imageA, imageB or imageC.
            if(FireSlime.image == null){
                FireSlime.image = Image.createImage("/assets/mob/slime/slime1.png");
            }
        }catch (Exception e){
        }
        return new FireSlime();
    }

    // ========== UTILITY METHODS ==========

    /**
     * Looks up the result code for a pair of type ids
     * @param appliedElement First type id
     * @param element Second type id
     * @return Result code for the pair, 0 if none
     */
    public static int getReaction(int appliedElement, int element) {
        // Element 2 returns -3 on every applied element except 0, 1 and 7. This guard runs before
        // the table, so the table never gets to decide that pair.
        if (appliedElement != 0 && appliedElement != 1 && appliedElement != 7) {
            // For example, (4, 2) gives -3 here. (1, 2) skips this guard and falls to row 1, which
            // has no entry for 2, so it gives 0. (2, 2) is caught here and gives -3.
            if (element == 2) {
                return -3;
            }
        }

        // Element 7 returns -2 on every applied element except 0, 1 and 2. The two guards never
        // overlap because they test different elements.
        if (appliedElement != 0 && appliedElement != 1 && appliedElement != 2) {
            // For example, (5, 7) gives -2. (2, 7) skips this guard and has no table row, so it
            // gives 0, while (7, 7) gives -2.
            if (element == 7) {
                return -2;
            }
        }

        // Result lookup table
        int reaction = 0;

        // Only applied elements 1, 3, 4, 5 and 6 have table rows. 0, 2, 7 and any other value fall
        // through and return 0 unless a guard above already returned. For example, (3, 5) gives 50
        // and (4, 3) gives 20.
        switch (appliedElement) {
            // Rows 1 and 3 agree on the pair in either order: (1, 3) and (3, 1) both give -1.
            // Likewise (1, 5) and (5, 1) both give 8.
            case 1:
                switch (element) {
                    case 3: reaction = -1; break;
                    case 5: reaction = 8; break;
                    case 6: reaction = 7; break;
                    default: reaction = 0;
                }
                break;
            // Row 3 does not mirror rows 4 and 5. (3, 4) gives 2 while (4, 3) gives 20, and (3, 5)
            // gives 50 while (5, 3) gives 5, so argument order matters for these pairs.
            case 3:
                switch (element) {
                    case 1: reaction = -1; break;
                    case 4: reaction = 2; break;
                    case 5: reaction = 50; break;
                    case 6: reaction = 3; break;
                    // A pair whose two ids are equal, such as (3, 3), lands in default and yields
                    // 0.
                    default: reaction = 0;
                }
                break;
            case 4:
                switch (element) {
                    case 3: reaction = 20; break;
                    case 5: reaction = 1; break;
                    case 6: reaction = 4; break;
                    default: reaction = 0;
                }
                break;
            case 5:
                switch (element) {
                    case 1: reaction = 8; break;
                    case 3:
                        reaction = 5;
                        // This pair also prints a fixed text line to standard output each time it
                        // matches. No other pair prints anything.
                        System.out.println("1.5*\u84b8\u53d1");
                        break;
                    case 4: reaction = 1; break;
                    case 6: reaction = 6; break;
                    default: reaction = 0;
                }
                break;
            // Row 6 matches the mirrored pairs. (6, 1)=7, (6, 3)=3, (6, 4)=4 and (6, 5)=6 equal
            // (1, 6), (3, 6), (4, 6) and (5, 6).
            case 6:
                switch (element) {
                    case 1: reaction = 7; break;
                    case 3: reaction = 3; break;
                    case 4: reaction = 4; break;
                    case 5: reaction = 6; break;
                    default: reaction = 0;
                }
                break;
        }

        // The result is 0 when no guard fires and the pair has no table entry, for example (2, 5)
        // or (7, 3).
        return reaction;
    }

    /**
     * Splits a string by delimiter into array of strings
     * @param source Input string to split
     * @param delimiter Delimiter string
     * @return Array of split parts
     */
    public static String[] splitString(final String source, final String delimiter) {
        // source must be non-null because indexOf is called on it at once. Consecutive delimiters
        // produce empty strings, so "a,,b" with "," gives {"a", "", "b"}, and "a," gives {"a",
        // ""}.
        final Vector v = new Vector();
        int start = 0;
        // With no match, end is -1 and the loop exits at once, so the whole source becomes the
        // only element. For example, "" gives {""}.
        int end = source.indexOf(delimiter);

        // For a non-empty delimiter, a match index is always below source.length(), so the loop
        // actually ends through the -1 break.
        while (end < source.length()) {
            if (end == -1) {
                break;
            }
            v.addElement(source.substring(start, end));
            // Skipping delimiter.length() characters lets multi-character delimiters work. For
            // example, "a::b" with "::" moves start from 0 to 3, so the final piece is "b".
            start = end + delimiter.length();
            end = source.indexOf(delimiter, start);
        }

        // The final piece starts after the last delimiter. For example, "a,b" with "," gives start 2
        // and the final piece "b", so the result is {"a", "b"}.
        v.addElement(source.substring(start));
        // The Vector holds plain Objects, so each element is cast back to String while it is
        // copied into an array of exactly v.size() entries.
        final String[] result = new String[v.size()];
        for (int i = 0; i < v.size(); i++) {
            result[i] = (String)v.elementAt(i);
        }
        return result;
    }

    // ========== RECORD STORE UTILITIES ==========

    /**
     * Opens or creates a record store with given name
     * @param recordName Name of record store
     * @return Opened/created RecordStore, or null on failure
     */
    public static RecordStore openRecordStore(final String recordName) {
        // recordName must be non-null since its length is read first. A name of exactly 32
        // characters still passes the check.
        RecordStore rs = null;

        // Record store names are limited to 32 characters
        if (recordName.length() > 32) {
            return null;
        }

        // The two specific catches must come before RecordStoreException because both are its
        // subclasses, and Java rejects a catch that can never be reached. Every failure path,
        // including the silent Throwable catch, returns null.
        try {
            // Open or create record store
            rs = RecordStore.openRecordStore(recordName, true);
        } catch (RecordStoreFullException rsfe) {
            rsfe.printStackTrace();
        } catch (RecordStoreNotFoundException rsnfe) {
            rsnfe.printStackTrace();
        } catch (RecordStoreException rse) {
            rse.printStackTrace();
        } catch (Throwable t) {
        }

        return rs;
    }

    /**
     * Opens an existing record store without creating it
     * @param recordName Name of record store
     * @return Opened RecordStore, or null on failure
     */
    public static RecordStore openExistingRecordStore(final String recordName) {
        RecordStore rs = null;

        // Record store names are limited to 32 characters
        if (recordName.length() > 32) {
            return null;
        }

        // With createIfNecessary false, a store that does not exist raises
        // RecordStoreNotFoundException. That is printed and turned into a null result, so null
        // here can mean either that no such store exists or that some other failure occurred.
        try {
            // Open without creating
            rs = RecordStore.openRecordStore(recordName, false);
        } catch (RecordStoreFullException rsfe) {
            rsfe.printStackTrace();
        } catch (RecordStoreNotFoundException rsnfe) {
            rsnfe.printStackTrace();
        } catch (RecordStoreException rse) {
            rse.printStackTrace();
        } catch (Throwable t) {
        }

        return rs;
    }

    // ========== CHARACTER-SPECIFIC LOADERS ==========

    /**
     * Loads resources for the 'ying' character
     */
    private void loadYingRole() throws IOException {
        // Load ying character package
        pakStream = null;
        // getResourceAsStream yields null for a missing resource. Whatever exception then follows,
        // from the archive constructor or from close, reaches the catch in ensureLoaded.
        pakStream = this.getClass().getResourceAsStream("/assets/role/ying.pak");
        pakReader = new ZipArchive(pakStream);
        // The stream is closed before any entry is read, so every getEntry call below relies only
        // on what ZipArchive took from the stream in its constructor.
        pakStream.close();

        // Load character images
        pakData = pakReader.getEntry("ying/role.png");
        // Each entry is decoded straight from the byte array, from offset 0 over its full length.
        // If getEntry returned null, reading pakData.length throws, and the remaining images keep
        // their old values.
        YingRole.roleImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("ying/attack.png");
        YingRole.attackImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("ying/q.png");
        YingRole.trailImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("ying/yingq.png");
        YingRole.blastTImage = Image.createImage(pakData,0,pakData.length);

        // Entry names do not match field names one to one: q.png fills trailImage, yingq.png fills
        // blastTImage and yinge.png fills skillTImage.
        pakData = pakReader.getEntry("ying/yinge.png");
        YingRole.skillTImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("ying/skill.png");
        YingRole.skillImage = Image.createImage(pakData,0,pakData.length);

        System.gc();
    }

    private void loadVentiRole() throws IOException {
        pakStream = null;
        // This loader keeps the stream and archive in locals and clears pakStream and pakReader,
        // so after it finishes neither field references a pak.
        InputStream stream = this.getClass().getResourceAsStream("/assets/role/venti.pak");
        pakReader = null;
        ZipArchive reader = new ZipArchive(stream);
        stream.close();

        pakData = reader.getEntry("venti/role.png");
        VentiRole.roleImage = Image.createImage(pakData,0,pakData.length);

        pakData = reader.getEntry("venti/skill.png");
        VentiRole.skillImage = Image.createImage(pakData,0,pakData.length);

        pakData = reader.getEntry("venti/blast.png");
        VentiRole.blastImage = Image.createImage(pakData,0,pakData.length);

        pakData = reader.getEntry("venti/skillt.png");
        VentiRole.skillTImage = Image.createImage(pakData,0,pakData.length);

        pakData = reader.getEntry("venti/blastt.png");
        VentiRole.blastTImage = Image.createImage(pakData,0,pakData.length);

        // Clearing pakData before System.gc() drops this object's last reference to the raw entry
        // bytes, so the collector can reclaim them.
        pakData = null;
        System.gc();
    }

    private void loadKleeRole() throws IOException {
        pakStream = null;
        pakStream = this.getClass().getResourceAsStream("/assets/role/klee.pak");
        pakReader = null;
        pakReader = new ZipArchive(pakStream);
        pakStream.close();
        // pakStream is set to null right after closing, so once the archive is built the field
        // never holds a closed stream.
        pakStream = null;

        pakData = pakReader.getEntry("klee/role.png");
        KleeRole.roleImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("klee/attack.png");
        KleeRole.attackImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("klee/skill.png");
        KleeRole.skillImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("klee/skillt.png");
        KleeRole.skillTImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("klee/blastt.png");
        KleeRole.blastTImage = Image.createImage(pakData,0,pakData.length);

        pakData = null;
        System.gc();
    }

    /**
     * Loads resources for the 'xiao' character
     */
    private void loadXiaoRole() throws IOException {
        // Load xiao character package
        pakStream = null;
        pakStream = this.getClass().getResourceAsStream("/assets/role/xiao.pak");
        pakReader = new ZipArchive(pakStream);
        pakStream.close();
        pakStream = null;

        // Load character images
        pakData = pakReader.getEntry("xiao/role.png");
        XiaoRole.roleImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("xiao/blast.png");
        XiaoRole.blastImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("xiao/blastt.png");
        XiaoRole.blastTImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("xiao/skillt.png");
        XiaoRole.skillTImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("xiao/skill.png");
        XiaoRole.skillImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("xiao/attack.png");
        XiaoRole.attackImage = Image.createImage(pakData,0,pakData.length);

        pakData = null;
        System.gc();
    }

    /**
     * Loads resources for Keqing character
     */
    private void loadKeqingRole() throws IOException {
        // Load keqing character package
        pakStream = null;
        pakStream = this.getClass().getResourceAsStream("/assets/role/keqing.pak");
        pakReader = null;
        pakReader = new ZipArchive(pakStream);
        pakStream.close();
        pakStream = null;

        // Load character images
        pakData = pakReader.getEntry("keqing/role.png");
        // Keqing's images are stored on TimedSkillCharacter rather than on a class named after the
        // pak. As static fields they are shared by every instance of that class.
        TimedSkillCharacter.roleImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("keqing/skill.png");
        TimedSkillCharacter.skillImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("keqing/blast.png");
        TimedSkillCharacter.blastImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("keqing/skillt.png");
        TimedSkillCharacter.skillTImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("keqing/blastt.png");
        TimedSkillCharacter.blastTImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("keqing/attack.png");
        TimedSkillCharacter.attackImage = Image.createImage(pakData,0,pakData.length);

        pakData = null;
        System.gc();
    }

    /**
     * Loads resources for Ganyu character
     */
    private void loadGanyuRole() throws IOException {
        // Load ganyu character package
        pakStream = null;
        pakStream = this.getClass().getResourceAsStream("/assets/role/Ganyu.pak");
        pakReader = null;
        pakReader = new ZipArchive(pakStream);
        pakStream.close();
        pakStream = null;

        // Load character images
        pakData = pakReader.getEntry("Ganyu/role.png");
        // Ganyu's five images go to static fields of GanyuCharacter. The pak path and the entry
        // folder both use the capitalised name, and the lookup must match it exactly.
        GanyuCharacter.roleImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("Ganyu/attack.png");
        GanyuCharacter.attackImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("Ganyu/skill.png");
        GanyuCharacter.skillImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("Ganyu/blastt.png");
        GanyuCharacter.blastTImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("Ganyu/skillt.png");
        GanyuCharacter.skillTImage = Image.createImage(pakData,0,pakData.length);

        pakData = null;
        // Clearing pakReader as well as pakData lets both the archive and the last entry bytes be
        // collected by the System.gc() call below.
        pakReader = null;
        System.gc();
    }

    /**
     * Loads resources for Zhongli character
     */
    private void loadZhongliRole() throws IOException {
        // Load zhongli character package
        pakStream = null;
        pakStream = this.getClass().getResourceAsStream("/assets/role/zhongli.pak");
        pakReader = null;
        pakReader = new ZipArchive(pakStream);
        pakStream.close();
        pakStream = null;

        // Load character images
        pakData = pakReader.getEntry("zhongli/role.png");
        // Only four images are read from this pak: role, blast, blastt and skillt.
        ZhongliRole.roleImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("zhongli/blast.png");
        ZhongliRole.blastImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("zhongli/blastt.png");
        ZhongliRole.blastTImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("zhongli/skillt.png");
        ZhongliRole.skillTImage = Image.createImage(pakData,0,pakData.length);

        pakData = null;
        System.gc();
    }

    /**
     * Loads resources for Hu Tao character
     */
    private void loadHutaoRole() throws IOException {
        // Load hutao character package
        pakStream = null;
        pakStream = this.getClass().getResourceAsStream("/assets/role/hutao.pak");
        pakReader = null;
        pakReader = new ZipArchive(pakStream);
        pakStream.close();
        pakStream = null;

        // Load character images
        pakData = pakReader.getEntry("hutao/role.png");
        // Hu Tao's six images are stored on PowerUpCharacter, and every instance of that class
        // shares them.
        PowerUpCharacter.roleImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("hutao/skill.png");
        PowerUpCharacter.skillImage= Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("hutao/blast.png");
        PowerUpCharacter.blastImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("hutao/skillt.png");
        PowerUpCharacter.skillTImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("hutao/blastt.png");
        PowerUpCharacter.blastTImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("hutao/attack.png");
        PowerUpCharacter.attackImage = Image.createImage(pakData,0,pakData.length);

        pakData = null;
        pakReader = null;
        System.gc();
    }

    /**
     * Loads resources for Qiqi character
     */
    private void loadQiqiRole() throws IOException {
        // Load qiqi character package
        pakStream = null;
        pakStream = this.getClass().getResourceAsStream("/assets/role/qiqi.pak");
        pakReader = null;
        pakReader = new ZipArchive(pakStream);
        pakStream.close();
        pakStream = null;

        // Load character images
        pakData = pakReader.getEntry("qiqi/role.png");
        QiqiRole.roleImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("qiqi/blast.png");
        QiqiRole.blastImage = Image.createImage(pakData,0,pakData.length);

        // In this pak, st.png and bt.png are the entry names for skillTImage and blastTImage. The
        // raidenshogun and nahida paks use the same short names.
        pakData = pakReader.getEntry("qiqi/st.png");
        QiqiRole.skillTImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("qiqi/bt.png");
        QiqiRole.blastTImage = Image.createImage(pakData,0,pakData.length);

        // Here pakReader is cleared but pakData is not, so the last entry's bytes stay referenced
        // by this object until the next load.
        pakReader = null;
        System.gc();
    }

    /**
     * Loads resources for Ayato character
     */
    private void loadAyatoRole() throws IOException {
        // Load ayato character package
        pakStream = null;
        pakStream = this.getClass().getResourceAsStream("/assets/role/ayato.pak");
        pakReader = null;
        pakReader = new ZipArchive(pakStream);
        pakStream.close();
        pakStream = null;

        // Load character images
        pakData = pakReader.getEntry("ayato/role.png");
        // Ayato's six images are stored on AyatoCharacter.
        AyatoCharacter.roleImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("ayato/skill.png");
        AyatoCharacter.skillImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("ayato/blast.png");
        AyatoCharacter.blastImage= Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("ayato/skillt.png");
        AyatoCharacter.skillTImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("ayato/blastt.png");
        AyatoCharacter.blastTImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("ayato/attack.png");
        AyatoCharacter.attackImage = Image.createImage(pakData,0,pakData.length);

        // pakReader and pakData are left set here, so this instance keeps the ayato archive and
        // the last entry bytes until another loader replaces them.
        System.gc();
    }

    /**
     * Loads resources for Ayaka character
     */
    private void loadAyakaRole() throws IOException {
        // Load ayaka character package
        pakStream = null;
        pakStream = this.getClass().getResourceAsStream("/assets/role/ayaka.pak");
        pakReader = new ZipArchive(pakStream);
        pakStream.close();
        pakStream = null;

        // Load character images
        pakData = pakReader.getEntry("ayaka/role.png");
        AyakaRole.roleImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("ayaka/blast.png");
        AyakaRole.blastImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("ayaka/skill.png");
        AyakaRole.skillImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("ayaka/blastt.png");
        AyakaRole.blastTImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("ayaka/skillt.png");
        AyakaRole.skillTImage = Image.createImage(pakData,0,pakData.length);

        // Only pakData is cleared, and this loader ends without a System.gc() call, so the ayaka
        // archive stays referenced by pakReader until another load.
        pakData = null;
    }

    /**
     * Loads resources for Raiden Shogun character
     */
    private void loadRaidenShogunRole() throws IOException {
        // Load raiden shogun character package
        pakStream = null;
        pakStream = this.getClass().getResourceAsStream("/assets/role/raidenshogun.pak");
        pakReader = null;
        pakReader = new ZipArchive(pakStream);
        pakStream.close();
        pakStream = null;

        // Load character images
        pakData = pakReader.getEntry("raidenshogun/role.png");
        RaidenShogunRole.roleImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("raidenshogun/skill.png");
        RaidenShogunRole.skillImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("raidenshogun/blast.png");
        RaidenShogunRole.blastImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("raidenshogun/st.png");
        RaidenShogunRole.skillTImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("raidenshogun/bt.png");
        RaidenShogunRole.blastTImage = Image.createImage(pakData,0,pakData.length);

        pakData = null;
        pakReader = null;
        System.gc();
    }

    /**
     * Loads resources for Nahida character
     */
    private void loadNahidaRole() throws IOException {
        // Load nahida character package
        pakStream = null;
        pakStream = this.getClass().getResourceAsStream("/assets/role/nahida.pak");
        pakReader = null;
        pakReader = new ZipArchive(pakStream);
        pakStream.close();
        pakStream = null;

        // Load character images
        pakData = pakReader.getEntry("nahida/role.png");
        // attackImage is filled from attack.png, and no skill or blast image is read from this
        // pak.
        NahidaRole.roleImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("nahida/attack.png");
        NahidaRole.attackImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("nahida/st.png");
        NahidaRole.skillTImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("nahida/bt.png");
        NahidaRole.blastTImage = Image.createImage(pakData,0,pakData.length);

        pakData = null;
        pakReader = null;
        System.gc();
    }

    /**
     * Loads resources for Tartaglia character
     */
    private void loadTatagliaRole() throws IOException {
        // Load tataglia character package
        pakStream = null;
        pakStream = this.getClass().getResourceAsStream("/assets/role/tataglia.pak");
        pakReader = null;
        pakReader = new ZipArchive(pakStream);
        pakStream.close();
        pakStream = null;

        // Load character images
        pakData = pakReader.getEntry("tataglia/role.png");
        // The pak and its folder are both spelled tataglia. ensureLoaded reaches this loader
        // through id 701.
        TatagliaRole.roleImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("tataglia/blast.png");
        TatagliaRole.blastImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("tataglia/skill.png");
        TatagliaRole.skillImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("tataglia/blastt.png");
        TatagliaRole.blastTImage = Image.createImage(pakData,0,pakData.length);

        pakData = pakReader.getEntry("tataglia/skillt.png");
        TatagliaRole.skillTImage = Image.createImage(pakData,0,pakData.length);

        pakData = null;
        System.gc();
    }
}
