/*
 * Represents a map loaded from a zip archive through TileMap's four-argument constructor, holding
 * its four neighbour ids and its map id, with type 0. The first constructor also sets the scroll
 * origin from tile coordinates; the second keeps the base default of 200, 200.
 */
package unnamed;

/**
 * 简单地图
 *
 */
public final class SimpleMap extends TileMap {
    private int upMapId, downMapId;
    private int rightMapId;
    private int leftMapId;

    public SimpleMap(String mapName, int upMapId, int downMapId, int rightMapId, int leftMapId, int mapId, int offsetX, int offsetY) {
        super(GameState.tileImage, mapName, 4, 5);
        this.upMapId = upMapId;
        this.downMapId = downMapId;
        this.rightMapId = rightMapId;
        this.leftMapId = leftMapId;
        this.mapId = mapId;
        this.type = 0;

        // 左上角坐标
        scrollX = offsetX << 5;
        // Tile offsets become pixels by ×32, so offset (2, 1) scrolls to (64, 32).
        scrollY = offsetY << 5;
    }

    public SimpleMap(String mapName, int upMapId, int downMapId, int rightMapId, int leftMapId, int mapId) {
        super(GameState.tileImage, mapName, 4, 5);
        this.upMapId = upMapId;
        this.downMapId = downMapId;
        this.rightMapId = rightMapId;
        this.leftMapId = leftMapId;
        this.mapId = mapId;
        this.type = 0;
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
