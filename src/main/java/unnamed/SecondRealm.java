package unnamed;

/**
 * 秘境2
 */
public final class SecondRealm extends MapEntryItem {
    /**
     * Map entry item whose id is -4.
     */
    public SecondRealm() {
        super("秘境2", -4);
    }
}
