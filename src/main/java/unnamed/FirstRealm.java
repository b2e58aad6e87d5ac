package unnamed;

/**
 * 秘境1
 */
public final class FirstRealm extends MapEntryItem {
    /**
     * Menu entry whose id is -1.
     */
    public FirstRealm() {
        super("秘境1", -1);
    }
}
