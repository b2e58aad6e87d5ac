package unnamed;

/**
 * Map whose type is assigned before speed, and whose sprites are cleared.
 */
public final class MondstadtCenterSouthLevel extends TileMap {
    public MondstadtCenterSouthLevel() {
        super(GameState.tileImage, "/assets/map/mondstadtcentersouth.map", 40, 40, 4, 5);
        this.type = 0;
        this.speed = 110;
        super.clearSprites();
    }

    @Override
    public final int getWidth() {
        return 105;
    }

    @Override
    public final int getHeight() {
        return 124;
    }

    @Override
    public final int getLimit() {
        return 112;
    }

    @Override
    public final int getBonus() {
        return 0;
    }
}
