/*
 * Builds snow map 136 of type 2 with three enemies, one from createSamachillMob and two from
 * createHilichillRole; its neighbours are 133 up and 137 down.
 */
package unnamed;

public final class SnowCoveredPathLevel extends TileMap {
    public SnowCoveredPathLevel() {
        super(GameState.tileImage, "/assets/map/snowcoveredpath.map", 40, 40, 1, 2);
        this.mapId = 136;
        this.type = 2;
        // CollisionHelper.targets serves as a three-slot holder while the enemies are created and
        // added, and is set back to null after finishSprites, so it keeps no reference to them
        // once the constructor ends.
        CollisionHelper.targets = new Enemy[3];
        CollisionHelper.targets[0] = ResourceLoader.createSamachillMob();
        CollisionHelper.targets[1] = ResourceLoader.createHilichillRole();
        CollisionHelper.targets[2] = ResourceLoader.createHilichillRole();
        super.addSprite(CollisionHelper.targets[0], 128, 480);
        super.addSprite(CollisionHelper.targets[1], 168, 480);
        super.addSprite(CollisionHelper.targets[2], 128, 580);
        super.finishSprites();
        CollisionHelper.targets = null;
    }

    @Override
    public final int getUpMapId() {
        return 133;
    }

    @Override
    public final int getDownMapId() {
        return 137;
    }

    @Override
    public final int getRightMapId() {
        return 0;
    }

    @Override
    public final int getLeftMapId() {
        return 0;
    }
}
