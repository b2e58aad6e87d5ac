/*
 * Builds a 40 by 40 tile stage with map id -5 and type -1, one exit button object and three
 * inactive mob sprites placed by tile. It reports 0 for all four neighbouring map ids.
 */
package unnamed;

public final class Domain3Stage extends TileMap {
    public Domain3Stage() {
        super(GameState.tileImage, "/assets/map/domain3.map", 40, 40, 1, 2);
        mapId = -5;
        type = -1;
        // enterStage places the player at scrollX and scrollY when this stage is entered.
        scrollX = 256;
        scrollY = 1184;
        addObject(ResourceLoader.createExitButton(137, 0), 256, 160);
        finishObjects();

        addInactiveSpriteAtTile(ResourceLoader.createLawaMob(), 8, 18);

        addInactiveSpriteAtTile(ResourceLoader.createChillaMob(), 4, 19);

        addInactiveSpriteAtTile(ResourceLoader.createChillaMob(), 12, 19);

        finishSprites();
    }

    public final int getUpMapId() {
        return 0;
    }

    public final int getDownMapId() {
        return 0;
    }

    public final int getRightMapId() {
        return 0;
    }

    public final int getLeftMapId() {
        return 0;
    }
}
