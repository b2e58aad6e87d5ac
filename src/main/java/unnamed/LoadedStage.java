/*
 * Builds a map whose tiles come from a text map file through TileMap's six-argument constructor,
 * then reads a second resource at path that lists monsters and items and queues them on the map.
 * Each constructor stores the four neighbour ids, the map id and type 1 before it calls loadStage,
 * so that resource is read only after the tile layers exist. The getters only return the stored
 * neighbour ids.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * 从文件载入的地图
 * 
 *
 */
public final class LoadedStage extends TileMap {
    private int upMapId, downMapId;
    private int rightMapId;
    private int leftMapId;

    // 地图名称
    private String path;

    /**
     * This constructor keeps every neighbour id it is given; the second also places the view.
     */
    public LoadedStage(String mapName, String path,
            int upMapId, int downMapId, int rightMapId, int leftMapId, int mapId) {
        // The base constructor builds new shared layers and parses the text map; it ignores the 40
        // and 40, and 1 and 2 become the animated tile sources.
        super(GameState.tileImage, mapName, 40, 40, 1, 2);
        this.upMapId = upMapId;
        this.downMapId = downMapId;
        this.rightMapId = rightMapId;
        this.leftMapId = leftMapId;
        this.mapId = mapId;

        this.type = 1;
        // 设定地图路径（地图名称）
        this.path = path;
        //载入地图
        loadStage();
    }

	/**
	 * 带初始位置的构造函数
	 * @param fileName 地图文件名
	 * @param path 怪物及物品数据路径
	 * @param upMapId 上方地图编号
	 * @param downMapId 下方地图编号
	 * @param rightMapId 右方地图编号
	 * @param leftMapId 左方地图编号
	 * @param mapId 地图编号
	 * @param x x坐标
	 * @param y y坐标
	 */
    public LoadedStage(String fileName, String path,
            int upMapId, int downMapId, int rightMapId, int leftMapId, int mapId, int x, int y) {
        super(GameState.tileImage, fileName, 40, 40, 1, 2);
        this.upMapId = upMapId;
        this.downMapId = downMapId;
        this.rightMapId = rightMapId;
        this.leftMapId = leftMapId;
        this.mapId = mapId;

        this.type = 1;
        // 设定地图路径（地图名称）
        this.path = path;
        //载入地图
        loadStage();

        // 地图定位
        scrollX = x << 5;
        // Tile coordinates become pixels by ×32, so tile (3, 5) gives a scroll of (96, 160). Both
        // values replace the 200, 200 the base constructor set.
        scrollY = y << 5;
    }

    /**
     * The resource holds big-endian ints: a monster count followed by that many (id, x, y)
     * triples, then an item count with its own triples. A count of -1 skips its block and the
     * matching finish call. Any read error is printed and swallowed, and whatever was queued
     * before it stays queued.
     */
    private void loadStage() {
        try {
            // 打开名为MapName的文件
            System.out.println("path:" + this.path);
            InputStream in = getClass().getResourceAsStream(this.path);
            DataInputStream dataIn = new DataInputStream(in);
            // 读取怪物信息
            // 读取怪物数量
            int size = dataIn.readInt();
            // 确认是否包含怪物
            if (size != -1) {
                // 所有怪物
                Enemy mob = null;
                // A count of 0 still reaches finishSprites, which then leaves sprites null and
                // BattleUnit.enemyCount at 0.
                for (int i = 0; i < size; i++) {
                    int objID = dataIn.readInt();
                    int objX = dataIn.readInt();
                    int objY = dataIn.readInt();
                    // 生成怪物
                    mob = ResourceLoader.createMob(objID);
                    // Ids that createMob turns into null are read but not placed, so the following
                    // triples stay aligned. Monsters are given in tiles and moved to pixels by
                    // addSpriteAtTile.
                    if (mob != null) {
                        // 完成定位
                        addSpriteAtTile(mob, objX, objY);
                    }
                }
                // 创建怪物数组
                finishSprites();
            }

            // 读取物品信息
            size = dataIn.readInt();
            // 确认是否存在物品
            if (size != -1) {
                // 存在，创建
                MapItem object = null;
                for (int i = 0; i < size; i++) {
                    int objID = dataIn.readInt();
                    int objX = dataIn.readInt();
                    int objY = dataIn.readInt();
                    // 生成物品
                    System.out.println("id:" + objID);
                    object = ResourceLoader.createObject(objID);

                    if (object != null) {
                        System.out.println(object.getClass().getName());
                        // 完成定位
                        addObject(object, objX, objY);
                    }
                }
                // 创建物品数组
                finishObjects();
            }
            // 读完，关闭流
            dataIn.close();
            in.close();
            // Reached only when both blocks were read without an exception.
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 上方地图编号
    public final int getUpMapId() {
        return upMapId;
    }

    // 下方地图编号
    public final int getDownMapId() {
        return downMapId;
    }

    // 右方地图编号
    public final int getRightMapId() {
        return rightMapId;
    }

    // 左方地图编号
    public final int getLeftMapId() {
        return leftMapId;
    }
}
