package unnamed;

/**
 * 南风之狮的庙宇
 */
public final class LionTempleRealm extends MapEntryItem {
    /**
     * Map entry item whose id is -2.
     */
    public LionTempleRealm() {
        super("南风之狮的庙宇", -2);
    }
}
