package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Maps each stage ID to a TileMap instance and keeps one shared tileset image in
 * GameState.tileImage matched to the stage's region. The single currentMap field means only one map
 * exists at a time.
 */
public final class MapFactory {
    // Current active map
    private static TileMap currentMap = null;

    /**
     * Creates and returns a map instance based on the stage ID.
     *
     * @param stageId The stage ID
     * @return TileMap instance, or the previously created map if the stage is not found
     */
    public static final TileMap createMap(int stageId) {
        // Load image resources based on stage ID
        loadMapImage(stageId);

        // An ID with no case leaves currentMap as it was, so the caller gets the previous map
        // back, or null if none was ever created. The tileset was already handled by loadMapImage,
        // which also ignores unknown IDs.
        switch (stageId) {
        // -----------------------dragonspire-----------------------
                /** Wolve Domain level */
                case -7:
                    // Negative IDs are the domain and Dragonspine interior stages. Positive IDs
                    // from 101 upward are overworld stages, grouped by region in the comments
                    // rather than by number order.
                    currentMap = new Domain3Level();
                    break;
                /** snow  nest inside */
                case -6:
                    currentMap = new Domain3bLevel();
                    break;
                /**wolve stage 7.5 */
                case -5:
                    currentMap = new Domain3Stage();
                    break;
                /** easter Snowfield level */
                case -4:
                    currentMap = new Domain2Level();
                    break;
                /** Wolve Domain level */
                case -3:
                    currentMap = new WolveDomainLevel();
                    break;
                /** Claymore Domain level */
                case -2:
                    currentMap = new NfzDomainLevel();
                    break;
                /** Anaemia Domain level */
                case -1:
                    currentMap = new Domain1Level();
                    break;
            // -----------------------Monstadt-----------------------
                /** City Square level */
                case 101:
                    currentMap = new MondstadtCity1Level();
                    break;
                /** Brick Bridge level */
                case 102:
                    currentMap = new MondstadtCity2Level();
                    break;
                /** SimpleMap */
                case 103:
                    // The five integers after the path match the pattern of neighbouring stage IDs
                    // plus this stage's own ID as the fifth value. Here 103 links to 105 and 101,
                    // and 0 appears where there is no neighbour.
                    currentMap = new SimpleMap("/assets/map/mondstadtbridge.mp", 0,0,105,101,103);
                    break;
                /** Stone Maze level */
                case 104:
                    currentMap = new MondstadtCity3Level();
                    break;
                /** SimpleMap */
                case 105:
                    currentMap = new SimpleMap("/assets/map/mondstadtcenter.mp", 114,110,106,103,105);
                    break;
                /** Wind Rise Valley level */
                case 106:
                    currentMap = new WindRise1Level();
                    break;
                /** Dark Alley level */
                case 107:
                    currentMap = new MondstadtCity4Level();
                    break;
                /** ToughAlley level */
                case 108:
                    currentMap = new MondstadtCity5Level();
                    break;
                /** west graveyard level */
                case 109:
                    currentMap = new MondstadtCity6Level();
                    break;
                /** Mondstadt center south level */
                case 110:
                    currentMap = new MondstadtCenterSouthLevel();
                    break;
                /** Collapsed city level */
                case 116:
                    currentMap = new MondstadtCity7Level();
                    break;
                /** compass gate level */
                case 117:
                    currentMap = new StarfallLakeWestLevel();
                    break;
                /** tutorial level */
                case 118:
                    currentMap = new StarfallLakeLevel();
                    break;
                /** Sap pond level */
                case 119:
                    currentMap = new StarfallLakeEastLevel();
                    break;
                /** Flower Coast level */
                case 120:
                    currentMap = new Start2Level();
                    break;
                /** prepare level */
                case 121:
                    currentMap = new Start1Level();
                    break;
                /** wyndhall level */
                case 122:
                    currentMap = new Mondstadt8Level();
                    break;
            // -----------------------Mountain-----------------------
                /** SouthCusta level */
                case 111:
                    currentMap = new WindRise2Level();
                    break;
                /** North Cusata level */
                case 112:
                    currentMap = new WindRise3Level();
                    break;
                /** Hilicurl Hunters' Shed level */
                case 113:
                    currentMap = new WindRise4Level();
                    break;
                /** WispheringWoods1 level */
                case 114:
                    currentMap = new WispheringWoods1Level();
                    break;
                /** WispheringWoods2 level */
                case 115:
                    currentMap = new WispheringWoods2Level();
                    break;
                /** gate of compass level */
                case 123:
                    currentMap = new WindRise5Level();
                    break;
                /** spring valley level1 */
                case 124:
                    currentMap = new SpringvaleLevel1();
                    break;
                /**SimpleMap */
                case 125:
                    currentMap = new SimpleMap("/assets/map/galsonhill1.mp", 123,0,130,0,125);
                    break;
                /** Dragon Slayer Slope level */
                case 126:
                    currentMap = new WindRise6Level();
                    break;
                /** spring valley level2 */
                case 127:
                    currentMap = new SpringvaleLevel2();
                    break;
                /** TwinkleTrai1 level */
                case 128:
                    currentMap = new Twt1Level();
                    break;
                /** TwinkleTrai2 level */
                case 129:
                    currentMap = new Twt2Level();
                    break;
                /**Galson Hill */
                case 130:
                    // The two trailing arguments are an extra pair passed only to some SimpleMap
                    // and LoadedStage stages. Here it is 7,7, while 133 passes 20,3.
                    currentMap = new SimpleMap("/assets/map/galsonhill2.mp", 0,131,0,125,130,7,7);
                    break;
                /**Calm Highland */
                case 131:
                    currentMap = new SimpleMap("/assets/map/galsonhill3.mp", 130,0,135,132,131);
                    break;
                /**WestRuthge */
                case 132:
                    currentMap = new SimpleMap("/assets/map/galsonhill4.mp", 0,0,131,133,132);
                    break;
                /** ParamiReach */
                case 133:
                    currentMap = new SimpleMap("/assets/map/galsonhill5.mp", 0,136,132,0,133,20,3);
                    break;
                /** spring valley level3 */
                case 134:
                    currentMap = new SpringvaleLevel3();
                    break;
                /** Dadaupa Guage */
                case 135:
                    currentMap = new SimpleMap("/assets/map/dadaupagurge.mp", 138,0,147,131,135,20,20);
                    break;
                /** Snow cowered path level */
                case 136:
                    currentMap = new SnowCoveredPathLevel();
                    break;
                /** Snow cowered path2 level */
                case 137:
                    currentMap = new SnowCoveredPath2Level();
                    break;
                /**SimpleMap */
                case 138:
                    currentMap = new SimpleMap("/assets/map/dadaupagurge2.mp", 0,135,0,0,138);
                    break;
                /**k2 level */
                case 139:
                    currentMap = new SnowCoveredPath3Level();
                    break;
                /**pooling desert level */
                case 140:
                    currentMap = new SnowCoveredPath4Level();
                    break; 
                /**dawn winery level */
                case 141:
                    currentMap = new SimpleMap("/assets/map/dawnwinery.mp", 0,0,134,142,141);
                    break;
                /**dawn winery level2 */
                case 142:
                    currentMap = new SimpleMap("/assets/map/dawnwinery2.mp", 0,0,141,148,142);
                    break;
                /**wolve doom level */
                case 143:
                    currentMap = new WolveDoomLevel();
                    break;
                /**wolve doom level2 */
                case 144:
                    currentMap = new WolveDoom3Level();
                    break;
                /**wolve doom level3 */
                case 145:
                    currentMap = new WolveDoom2Level();
                    break;
                case 146:
                    currentMap = new SnowCoveredPath5Level();
                    break;
                /**dadaupa gage level2 */
                case 147:
                    currentMap = new SimpleMap("/assets/map/dadaupagurge3.mp", 0,0,0,135,147);
                    break;
                    /**liyue level1 */
                case 148:
                    // LoadedStage takes a .map and a .init resource followed by the same neighbour
                    // and ID integers as SimpleMap. Its tiles come from the image that
                    // loadLiyue1Image loads.
                    currentMap = new LoadedStage("/assets/map/shimen.map","/assets/map/shimen.init", 0,0,142,149,148);
                    break;
                /**liyue level2 */
                case 149:
                    currentMap = new LoadedStage("/assets/map/shimen2.map","/assets/map/shimen2.init", 0,150,148,0,149,34,34);
                    break;
                /**liyue level3 */
                case 150:
                    currentMap = new LoadedStage("/assets/map/shimen3.map","/assets/map/shimen3.init", 149,0,0,151,150);
                    break;
                /**liyue mini level1 */
                case 151:
                    currentMap = new LoadedStage("/assets/map/liyueborder.map","/assets/map/liyueborder.init", 0,152,150,0,151,6,16);
                    break;
                /**liyue mini level2 */
                case 152:
                    currentMap = new LoadedStage("/assets/map/liyueborder2.map","/assets/map/liyueborder2.init", 151,0,0,0,152);
                    break;
                /**WyrmRestValley */
                case 153:
                    // Stage 153 uses PresetStage but draws from the Dragonspine tileset, not the
                    // Liyue one.
                    currentMap = new PresetStage("/assets/map/wyrmrestvalley.map","/assets/map/wyrmrestvalley.init", 0,0,140,0,153);
                    break;
        }

        return currentMap;
    }

    /**
     * Loads image resources for the specified stage
     *
     * @param stageId The stage ID
     */
    private static void loadMapImage(int stageId) {
        // The region grouping here must match the image each map class expects to draw from.
        // Stages -4 and 127 are grouped by tileset, not by the region headings in createMap, so a
        // new stage must be added both here and in createMap.
        switch (stageId) {

            // Dragonspine 
            case -7: // Wolve Domain level
            case -6: // snow nest inside
            case -5: // wolve stage 7.5
            case -3: // Wolve Domain level    
            case 136: //Snow cowered path level
            case 137: //Snow cowered path2 level
            case 139: //k2 level
            case 140: //pooling desert level
            case 146:
            case 153: //wyrm rest valley
                loadDragonspineImage();
                break;
              
       
            // Liyue
            case -4: //Snow field level
            case 148: //liyue level1
            case 149: //liyue level2
            case 150: //liyue level3
            case 151: //liyue mini level1
            case 152: //liyue mini level2
                loadLiyue1Image();
                break;
            // Domain
            case -2: // Claymore Domain level
            case -1: // Anaemia Domain level
                loadDomain1Image();
                break;
            // Mondstadt City Area
            case 101: // City Square level
            case 102: // Brick Bridge level
            case 103: // SimpleMap
            case 104: // Stone Maze level
            case 107: // Dark Alley level
            case 108: // ToughAlley level
            case 109: // west graveyard level
            case 116: // Collapsed city level
            case 122: //wyndhall level
            case 127: //spring valley level2
                loadMondstadt1Image();
                break; 
            // Mondstadt Mountain Area
            case 105: // SimpleMap
            case 106: // Wind Rise Valley level
            case 110: // Mondstadt center south level
            case 111: // SouthCusta level
            case 112: // North Cusata level
            case 113: // Hilicurl Hunters' Shed level
            case 114: // WispheringWoods1 level
            case 115: // WispheringWoods2 level
            case 117: // compass gate level
            case 118: // tutorial level
            case 119: // Sap pond level
            case 120: // Flower Coast level
            case 121: // prepare level
            case 123: // gate of compass level
            case 124: // spring valley level1
            case 125: // SimpleMap
            case 126: // Dragon Slayer Slope level
            case 128: // TwinkleTrai1 level
            case 129: // TwinkleTrai2 level
            case 130: // SimpleMap
            case 131: // SimpleMap
            case 132: // SimpleMap
            case 133: // SimpleMap
            case 134: // spring valley level3
            case 135: // SimpleMap
            case 138: // SimpleMap
            case 141: // dawn winery
            case 142: // dawn winery2
            case 143: // wolve Doom level
            case 144: // wolve Doom level3
            case 145: // wolve Big Doom level
            case 147: // dadaupa gage level2
                loadMondstadt2Image();
                break;    
        }
    }
//------------------------------------------------- 0 DRAGONSPIRE ----------------------------------------------------- 
    
    private final static void loadDragonspineImage() {
        try {
            // The sheet width identifies which tileset is currently loaded. Each region's sheet
            // has a different width (256, 480, 288, 96, 512), so a reload only happens when the
            // width differs. Two tilesets must never share a width, or the wrong one would be
            // kept.
            if (GameState.tileImage == null || GameState.tileImage.getWidth() != 256) {
                // The old image reference is cleared before the new one is created so it can be
                // collected first. This lowers peak heap use on small devices.
                GameState.tileImage = null;
                // If loading fails, the exception is swallowed and mapImage stays null, so the
                // next call retries the load.
                GameState.tileImage = Image.createImage("/assets/map/dragonspine.png");
            }
        } catch (Exception e) {
            // Handle exception quietly
        }
    }

    private final static void loadMondstadt1Image() {
        try {
            if (GameState.tileImage == null || GameState.tileImage.getWidth() != 480) {
                GameState.tileImage = null;
                // This sheet and mondstadt2 are loaded from .pkg resources through
                // Image.createImage like the PNG sheets. Only this loader prints a stack trace on
                // failure.
                GameState.tileImage = Image.createImage("/assets/map/mondstadt1.pkg");
            }
        } catch (Exception e) {
             e.printStackTrace();
        }
    }

    private final static void loadMondstadt2Image() {
        try {
            if (GameState.tileImage == null || GameState.tileImage.getWidth() != 288) {
                GameState.tileImage = null;
                GameState.tileImage = Image.createImage("/assets/map/mondstadt2.pkg");
            }
        } catch (Exception e) {
            // Handle exception quietly
        }
    }

    private final static void loadDomain1Image() {
        try {
            if (GameState.tileImage == null || GameState.tileImage.getWidth() != 96) {
                GameState.tileImage = null;
                GameState.tileImage = Image.createImage("/assets/map/domain1.png");
            }
        } catch (Exception e) {
            // Handle exception quietly
        }
    }

    private final static void loadLiyue1Image() {
        try {
            if (GameState.tileImage == null || GameState.tileImage.getWidth() != 512) {
                GameState.tileImage = null;
                GameState.tileImage = Image.createImage("/assets/map/liyue1.png");
            }
        } catch (Exception e) {
            // Handle exception quietly
        }
    }
}
