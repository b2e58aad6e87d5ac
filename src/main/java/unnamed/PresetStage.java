/*
 * Builds a map from a text tile file the way LoadedStage does, but it ignores every neighbour and
 * map id passed in, stores fixed values instead, and tags itself as type 2. The constructor then
 * reads the monster and item resource at path inline, in the same count-then-triples format. It
 * queues monsters by tile and items by raw position, then finishes each list. The getters return
 * the fixed neighbour ids.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * 从文件载入的地图（从文件读取怪物位置）
 */
public final class PresetStage extends TileMap {
    private int upMapId, downMapId;
    private int rightMapId;
    private int leftMapId;

    // 地图名称
    private String path;

    /**
     * 从资源文件载入的地图（从文件读取怪物位置）
     * @param fileName 地图文件
     * @param path     怪物及物品数据路径
     * @param upMapId    未使用
     * @param downMapId  未使用
     * @param rightMapId 未使用
     * @param leftMapId  未使用
     * @param mapId      未使用
     */
    public PresetStage(String fileName, String path,
            int upMapId, int downMapId, int rightMapId, int leftMapId, int mapId) {
        super(GameState.tileImage, fileName, 40, 40, 1, 2);
        // All five ids are set here whatever the arguments are, so callers can't choose this map's
        // neighbours.
        this.upMapId = 0;
        this.downMapId = 0;
        this.rightMapId = 140;
        this.leftMapId = 0;
        this.mapId = 51 * 3;

        this.type = 2;
        // 设定地图路径（地图名称）
        this.path = path;

        try {
            System.out.println("path:" + path);
            // 打开名为MapName的文件
            InputStream in = getClass().getResourceAsStream(this.path);
            DataInputStream dataIn = new DataInputStream(in);

            int size = 0;
            // 读取怪物信息
            // 读取怪物数量
            size = dataIn.readInt();
            // A count of -1 leaves out the monster block entirely and skips finishSprites. A count
            // of 0 still finishes, with an empty list.
            if (size != -1) {
                // 读所有怪物
                Enemy mob = null;
                for (int i = 0; i < size; i++) {
                    int objID = dataIn.readInt();
                    int objX = dataIn.readInt();
                    int objY = dataIn.readInt();
                    // 生成怪物
                    mob = ResourceLoader.createMob(objID);
                    // Ids that createMob turns into null are consumed from the stream but not
                    // placed, so the following triples stay aligned.
                    if (mob != null) {
                        // 完成定位
                        addSpriteAtTile(mob, objX, objY);
                    }
                }
                // 创建怪物数组
                finishSprites();
            }

            // =========
            // 读取物品信息
            size = dataIn.readInt();
            // 确认是否存在物品
            if (size != -1) {
                // 读所有物品
                MapItem object = null;
                for (int i = 0; i < size; i++) {
                    int objID = dataIn.readInt();
                    int objX = dataIn.readInt();
                    // Item positions are passed to addObject exactly as read, with no
                    // tile-to-pixel shift.
                    int objY = dataIn.readInt();
                    // 生成物品
                    object = ResourceLoader.createObject(objID);
                    if (object != null) {
                        // 完成定位
                        addObject(object, objX, objY);
                    }
                }
                // finishObjects needs the pending list the base constructor created, and it sets
                // that list to null afterwards.
                finishObjects();
            }
            dataIn.close();
            in.close();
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
