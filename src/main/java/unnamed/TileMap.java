/*
 * Holds a 40×40 map of three tile layers (ground, land and objects) with 32-pixel cells, plus the
 * monsters and items placed on it. A constructor builds new layers, then reads tile ids from
 * either a zip archive (loadMap) or a text file (loadMapText). Subclasses then queue monsters and
 * items with the add methods and call finishSprites and finishObjects to publish them in the
 * static sprites and objects arrays. refreshView copies the stored ids into the layers around a
 * view position. The layers, objectIds, pendingObjects and the published arrays are static, so
 * each new map overwrites them.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * 地图
 * 块大小为32，地图为40*40
 * 
 *
 */
public abstract class TileMap {
    // 地面
    public static TiledLayer groundLayer = null;
    // 陆地
    public static TiledLayer landLayer = null;
    // 地物
    public static TiledLayer objectLayer = null;
    public static int tileCountX;
    public static int tileCountY;
    /**
     * These are the animated tile indices returned by createAnimatedTile. They are used in place
     * of ground ids equal to animSrcA or animSrcB.
     */
    public int animTileA;
    public int animTileB;
    /**
     * The scroll position in pixels. Both constructors start it at 200, and subclasses may
     * overwrite it.
     */
    public int scrollX;
    public int scrollY;

    // 地图可见
    public boolean visible = true;
    public boolean tilesSwapped;

    // 地图高宽
    public int mapWidth;
    public int mapHeight;
    public int animSrcA;
    public int animSrcB;
    public int mapId;

    // 地图方块信息
    // 每个层都包含有关详细信息
    private short[] groundIds;
    /**
     * Tile ids are stored in row-major order, with index = row × mapWidth + column. groundIds and
     * landIds belong to the instance, but objectIds is static and shared.
     */
    private short[] landIds;
    private static short[] objectIds;
    // 怪物
    private Vector pendingSprites = null;
    // 物品
    private static Vector pendingObjects = null;
    /**
     * These arrays are the published results of finishSprites and finishObjects; each is null when
     * its list was empty.
     */
    public static Enemy[] sprites = null;
    public static MapItem[] objects = null;

    // 地图类型
    // 0 = SimpleMap, 1 = LoadedStage, 2 = PresetStage
    public int type;

    static {
        // 确定屏幕在横向及纵向分别可容纳多少个地图块
        if (GameState.screenWidth % 32 == 0) {
            // Partial tiles count as whole ones: a width of 240 gives 240/32 = 7, plus 1 makes 8,
            // while 256 gives exactly 8.
            tileCountX = GameState.screenWidth / 32;
        } else {
            tileCountX = GameState.screenWidth / 32 + 1;
        }
        if (GameState.screenHeight % 32 == 0) {
            tileCountY = GameState.screenHeight / 32;
        } else {
            tileCountY = GameState.screenHeight / 32 + 1;
        }
    }

    /**
     * The zip-map constructor. Width and height are fixed at 40, and loadMap runs last, after the
     * layers and pendingObjects exist, because loading queues items into that list.
     */
    public TileMap(Image tileSource, String fileName, int animSrcA, int animSrcB) {
        mapWidth = 40; // 宽度
        mapHeight = 40;
        groundLayer = null;
        // 地面
        groundLayer = new TiledLayer(mapWidth, mapHeight, tileSource,
                32, 32);
        landLayer = null;
        // 陆地
        landLayer = new TiledLayer(mapWidth, mapHeight, tileSource,
                32, 32);
        objectLayer = null;
        // 物品
        objectLayer = new TiledLayer(mapWidth, mapHeight, tileSource,
                32, 32);
        pendingObjects = new Vector();

        // 地图定位
        scrollX = 200;
        scrollY = 200;

        // 动画图块固定为4和5，参数未使用
        this.animSrcA = 4;
        this.animSrcB = 5;
        // On the freshly created ground layer these return -1 and -2.
        animTileA = TileMap.groundLayer.createAnimatedTile(4);
        animTileB = TileMap.groundLayer.createAnimatedTile(5);

        // 载入压缩包地图
        loadMap(fileName);
    }

    /**
     * The text-map constructor. If either anim source is 0, no animated tiles are made and
     * animTileA and animTileB stay 0.
     */
    public TileMap(Image tileSource, String fileName, int width, int height, int animSrcA, int animSrcB) {
        groundLayer = null;
        // 地面
        groundLayer = new TiledLayer(40, 40, tileSource, 32, 32);
        landLayer = null;
        // 陆地
        landLayer = new TiledLayer(40, 40, tileSource, 32, 32);
        objectLayer = null;
        // 物品
        objectLayer = new TiledLayer(40, 40, tileSource, 32, 32);
        pendingObjects = new Vector();

        // 地图定位
        this.scrollX = 200;
        this.scrollY = 200;

        // 宽高固定为40，参数未使用
        this.mapWidth = 40;
        this.mapHeight = 40;

        this.animSrcA = animSrcA;
        this.animSrcB = animSrcB;
        if (animSrcA != 0 && animSrcB != 0) {
            animTileA = TileMap.groundLayer.createAnimatedTile(animSrcA);
            animTileB = TileMap.groundLayer.createAnimatedTile(animSrcB);
        }

        //载入文本类型地图
        loadMapText(fileName);
    }

    // 地图载入函数
    private final void loadMap(String _filename) {
        // Each entry is read as its own byte array. map.w starts with an int that is skipped;
        // after it, map.w, map.l and map.o each give 1600 big-endian shorts in row-major order.
        // map.t holds the monster and item lists in the count-and-triples format. The resource
        // stream is closed before any entry is read, so every later read goes through archive.
        try {
            mapStream = getClass().getResourceAsStream(_filename);
            /* 读一个zip包  */
            ZipArchive archive = new ZipArchive(mapStream);
            mapStream.close();
            mapStream = null;
            // 获取地图方块信息
            byte[] tileBits = archive.getEntry("map.w");
            ByteArrayInputStream tileStream = new ByteArrayInputStream(tileBits);
            DataInputStream tileInfoIn = new DataInputStream(tileStream);
            // 跳过长度
            tileInfoIn.readInt();
            // 创建地图数组（地面）
            groundIds = new short[40 * 40];
            for (int i = 0; i < 1600; i++) {
                groundIds[i] = tileInfoIn.readShort();
            }
            tileInfoIn.close();
            tileStream.close();

            // 地图数组（陆地）
            byte[] landBits = archive.getEntry("map.l");
            ByteArrayInputStream landStream = new ByteArrayInputStream(landBits);
            DataInputStream landInfoIn = new DataInputStream(landStream);
            landIds = new short[40 * 40];
            for (int i = 0; i < 1600; i++) {
                landIds[i] = landInfoIn.readShort();
            }
            landInfoIn.close();
            landStream.close();

            // 地图数组（物品）
            byte[] objBits = archive.getEntry("map.o");
            ByteArrayInputStream objStream = new ByteArrayInputStream(objBits);
            DataInputStream objInfoIn = new DataInputStream(objStream);
            // 创建物品
            objectIds = new short[40 * 40];
            for (int i = 0; i < 1600; i++) {
                objectIds[i] = objInfoIn.readShort();
            }
            objInfoIn.close();
            objStream.close();

            // 读取怪物属性
            byte[] monBits = archive.getEntry("map.t");
            ByteArrayInputStream monsterStream = new ByteArrayInputStream(monBits);
            DataInputStream monsterInfoIn = new DataInputStream(monsterStream);

            // 读取怪物
            // 读取怪物数目
            int size = monsterInfoIn.readInt();
            // A count of -1 skips this block and its finish call; a count of 0 finishes with no
            // monsters.
            if (size != -1) {
                // 读入所有怪物
                Enemy mob = null;
                for (int i = 0; i < size; i++) {
                    int objID = monsterInfoIn.readInt();
                    int objX = monsterInfoIn.readInt();
                    int objY = monsterInfoIn.readInt();
                    // 创建怪物
                    mob = ResourceLoader.createMob(objID);
                    if (mob != null) {
                        // 完成定位
                        addSpriteAtTile(mob, objX, objY);
                    }
                }

                // 创建怪物数组
                finishSprites();
            }

            // 读取物品
            size = monsterInfoIn.readInt();
            if (size != -1) {
                // 物品
                MapItem object = null;
                for (int i = 0; i < size; i++) {
                    int objID = monsterInfoIn.readInt();
                    int objX = monsterInfoIn.readInt();
                    int objY = monsterInfoIn.readInt();
                    // 生成物品
                    object = ResourceLoader.createObject(objID);
                    // Items in the archive are given in tiles and shifted to pixels here, so tile
                    // (2, 3) becomes (64, 96). The text-map subclasses instead pass item positions
                    // through unchanged.
                    if (object != null) {
                        // 完成定位
                        addObject(object, objX << 5, objY << 5);
                    }
                }
                // 创建物品数组
                finishObjects();
            }
            monsterInfoIn.close();
            monsterStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues an item and sets its pixel position. pendingObjects must exist, so a call is valid
     * only after a constructor has run and before finishObjects.
     */
    public static void addObject(MapItem obj, int x, int y) {
        pendingObjects.addElement(obj);
        obj.setPosition(x, y);
    }

    // 添加怪物
    public final void addSprite(Enemy sprite, int x, int y) {
        // The monster queue is created lazily, so a map that adds no monsters keeps it null.
        if (pendingSprites == null) {
            pendingSprites = new Vector();
        }
        pendingSprites.addElement(sprite);
        sprite.setPosition(x, y);
    }

    // 添加未激活的怪物
    public final void addInactiveSprite(Enemy sprite, int x, int y) {
        if (pendingSprites == null) {
            pendingSprites = new Vector();
        }
        // This sprite is queued with active set to false. Its tile position is turned into pixels
        // by addInactiveSpriteAtTile.
        sprite.active = false;
        pendingSprites.addElement(sprite);
        sprite.setPosition(x, y);
    }

    public final void addInactiveSpriteAtTile(Enemy sprite, int x, int y) {
        addInactiveSprite(sprite, x << 5, y << 5);
    }

    // 添加怪物
    public final void addSpriteAtTile(Enemy sprite, int x, int y) {
        // Converts tiles to pixels: (3, 5) becomes (96, 160).
        addSprite(sprite, x << 5, y << 5);
    }

    // 用于载入文本地图
    private static InputStream mapStream = null;
    /**
     * These are static scratch fields for loadMapText; each is set to null once its step is done.
     */
    private static byte[] mapBytes = null;
    private static byte[] readBuffer = null;
    private static ByteArrayOutputStream byteOut = null;
    private static DataOutputStream dataOut = null;
    private static String mapText = null;
    private static String[] mapSections = null;

    /**
     * Reads the whole resource in 1024-byte chunks and decodes it as UTF-8. It turns braces into
     * spaces and splits the text at ';' into ground, land and object sections, each a comma list
     * of numbers. Counts come from the ground section, so ids beyond its length are never read,
     * even if the other sections are longer.
     */
    private void loadMapText(String fileName) {
        try {
            mapStream = getClass().getResourceAsStream(fileName);
            readBuffer = new byte[1024];
            byteOut = new ByteArrayOutputStream();
            dataOut = new DataOutputStream(byteOut);
            int readNum = 0;
            // 从第0个字节开始读，缓存1024个字节
            while ((readNum = mapStream.read(readBuffer)) != -1) {
                dataOut.write(readBuffer, 0, readNum);
            }
            dataOut.close();
            dataOut = null;
            mapStream.close();
            mapStream = null;

            mapBytes = byteOut.toByteArray();
            mapText = new String(mapBytes, "UTF-8");
            mapBytes = null;
            readBuffer = null;
            System.gc();


            // Braces become spaces, which the later trim removes, so an entry such as "{12" ends
            // up as "12".
            String text = mapText.replace('{', ' ');
            mapText = null;
            System.gc();
            text = text.replace('}', ' ');
            System.gc();

            // 分割，删除空格
            // 0：地图
            // 1：陆地	  
            // 2：地面设施
            mapSections = ResourceLoader.splitString(text, ";");

            String[] groundText = ResourceLoader.splitString(mapSections[0], ",");
            String[] landText = ResourceLoader.splitString(mapSections[1], ",");
            String[] objText = ResourceLoader.splitString(mapSections[2], ",");

            String[] groundStrings = new String[groundText.length];
            // All three arrays are sized by the ground count. The land and object sections must
            // have at least that many entries.
            String[] landStrings = new String[groundText.length];
            String[] objStrings = new String[groundStrings.length];


            mapSections = null;
            System.gc();


            for (int i = 0; i < groundStrings.length; i++) {
                groundStrings[i] = groundText[i].trim();
                landStrings[i] = landText[i].trim();
                objStrings[i] = objText[i].trim();
            }

            System.gc();

            // The array length is the ground entry count, not 1600. refreshView indexes row × 40 +
            // column, so a full map needs 1600 entries. A malformed number throws
            // NumberFormatException, which is caught below, and the entries after it stay 0.
            int numCount = groundStrings.length;
            groundIds = new short[numCount];
            landIds = new short[numCount];
            objectIds = new short[numCount];
            for (int i = 0; i < numCount; i++) {
                groundIds[i] = Short.parseShort(groundStrings[i]);
                landIds[i] = Short.parseShort(landStrings[i]);
                objectIds[i] = Short.parseShort(objStrings[i]);
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 创建并记录地图中怪物的数量
    protected final void finishSprites() {
        // pendingSprites is still null when no monster was added, as in a map file with none.
        int numSprites = pendingSprites == null ? 0 : pendingSprites.size();
        // The old array is dropped before the new one is built, and enemyCount is written on every
        // call, so monsters from an earlier map don't remain after this runs.
        sprites = null;
        if (numSprites > 0) {
            sprites = new Enemy[numSprites];
            for (int i = 0; i < sprites.length; i++) {
                sprites[i] = (Enemy) pendingSprites.elementAt(i);
            }
        }
        BattleUnit.enemyCount = numSprites;
        pendingSprites = null;
        System.gc();
    }

    // 清除怪物
    protected final void clearSprites() {
        // Drops only the queue; the published sprites array and enemyCount stay as they were.
        pendingSprites = null;
    }

    /**
     * With zero items, objects is null. The pending list is always set to null afterwards.
     */
    protected static void finishObjects() {
        // 创建物品数组
        int numObjects = pendingObjects.size();
        // pendingObjects.size() was just called, so calling this method a second time before a new
        // constructor runs throws.
        objects = null;
        if (numObjects > 0) {
            objects = new MapItem[numObjects];
            for (int i = 0; i < objects.length; i++) {
                objects[i] = (MapItem) pendingObjects.elementAt(i);
            }
        }
        pendingObjects = null;
    }

    // 以_x,_y为中心刷新可见区域的图块
    public final void refreshView(int _x, int _y) {
        // 将坐标限制在地图范围内
        if (_y <= tileCountY) {
            // Clamps the position into [tileCountX, mapWidth] and [tileCountY, mapHeight]. The
            // window filled below ends at (_x, _y), so that point is its lower-right corner, not
            // its centre.
            _y = tileCountY;
        }
        if (_x <= tileCountX) {
            _x = tileCountX;
        }

        if (_y >= mapHeight) {
            _y = mapHeight;
        }
        if (_x >= mapWidth) {
            _x = mapWidth;
        }

        // _x2 and _y2 fix a larger area to clear, pulled in from the map edges. With tileCountX 8
        // and tileCountY 10, (20, 15) stays (20, 15) after clamping, and _y2 becomes 25 because 15
        // - 20 < 0. The clear then covers rows 35 down to 6 and columns 28 down to 5.
        int _x2 = _x;
        int _y2 = _y;
        if (_y2 - (tileCountY << 1) < 0) {
            _y2 = _y2 + tileCountY;
        }
        if (_x2 - (tileCountX << 1) < 0) {
            _x2 = _x2 + tileCountX;
        }
        if (_y2 + tileCountY >= mapHeight) {
            _y2 = mapHeight - tileCountY;
        }
        if (_x2 + tileCountX >= mapWidth) {
            _x2 = mapWidth - tileCountX;
        }

        int i;
        int j;

        // 清空周围区域的图块
        for (i = _y2 + tileCountY; i > _y2 - (tileCountY << 1) && i < mapHeight && i >= 0; i--) {
            for (j = _x2 + tileCountX; j > _x2 - (tileCountX << 1) && j < mapWidth && j >= 0; j--) {
                // Only non-empty cells are reset, which skips setCell on cells that are already 0.
                if (TileMap.groundLayer.getCell(j, i) != 0) {
                    TileMap.groundLayer.setCell(j, i, 0);
                }
                if (TileMap.landLayer.getCell(j, i) != 0) {
                    TileMap.landLayer.setCell(j, i, 0);
                }
                if (TileMap.objectLayer.getCell(j, i) != 0) {
                    TileMap.objectLayer.setCell(j, i, 0);
                }
            }
        }

        // Fills tileCountY + 1 rows and tileCountX + 1 columns ending at (_y, _x), skipping
        // indices outside the map. In the example above, that is rows 15 to 5 and columns 20 to
        // 12.
        for (i = _y; i >= _y - tileCountY; i--) {
            if (i >= mapHeight || i < 0) {
                continue;
            }
            for (j = _x; j >= _x - tileCountX; j--) {
                if (j >= mapWidth || j < 0) {
                    continue;
                }
                // 更新动画图块
                if (groundIds[i * mapWidth + j] == animSrcA) {
                    // Ground ids equal to animSrcA or animSrcB are drawn with the animated tile,
                    // so one change to that tile's frame updates every such cell.
                    TileMap.groundLayer.setCell(j, i, animTileA);
                } else if (groundIds[i * mapWidth + j] == animSrcB) {
                    TileMap.groundLayer.setCell(j, i, animTileB);
                } else {
                    TileMap.groundLayer.setCell(j, i, groundIds[i * mapWidth + j]);
                }

                TileMap.landLayer.setCell(j, i, landIds[i * mapWidth + j]);
                TileMap.objectLayer.setCell(j, i, objectIds[i * mapWidth + j]);
            }
        }
    }

    // 上方地图编号
    public abstract int getUpMapId();

    // 下方地图编号
    public abstract int getDownMapId();

    public abstract int getRightMapId();

    public abstract int getLeftMapId();
}
