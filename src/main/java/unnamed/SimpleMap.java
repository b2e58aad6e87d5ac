package unnamed;

/**
 * 简单地图
 *
 */
public final class SimpleMap extends TileMap {
    /**
     * This map uses the zip constructor, so its tiles and animation tiles 4 and 5 are fixed by
     * TileMap.
     */
    private int width, height;
    private int limit;
    private int bonus;

    public SimpleMap(String mapName, int width, int height, int limit, int bonus, int speed, int offsetX, int offsetY) {
        super(GameState.tileImage, mapName, 4, 5);
        this.width = width;
        this.height = height;
        this.limit = limit;
        this.bonus = bonus;
        this.speed = speed;
        this.type = 0;

        // 左上角坐标
        scrollX = offsetX << 5;
        scrollY = offsetY << 5;
    }

    /**
     * Without an offset, the view stays at the 200,200 pixel start that TileMap sets.
     */
    public SimpleMap(String mapName, int width, int height, int limit, int bonus, int speed) {
        super(GameState.tileImage, mapName, 4, 5);
        this.width = width;
        this.height = height;
        this.limit = limit;
        this.bonus = bonus;
        this.speed = speed;
        this.type = 0;
    }

    // 地图宽度，个
    public final int getWidth() {
        return width;
    }

    // 地图高度
    public final int getHeight() {
        return height;
    }

    // 地图限时
    public final int getLimit() {
        return limit;
    }

    //经验值
    public final int getBonus() {
        return bonus;
    }
}
