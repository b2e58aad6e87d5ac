package unnamed;

/**
 * 秘境1
 */
public final class FirstRealm extends MapEntryItem {
    /**
     * Map entry item whose id is -1.
     */
    public FirstRealm() {
        super("秘境1", -1);
    }
}
