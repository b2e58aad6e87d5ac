package unnamed;

/**
 * 祝圣秘境
 */
public final class BlessingRealm extends MapEntryItem {
    /**
     * Map entry item whose id is -5.
     */
    public BlessingRealm() {
        super("祝圣秘境", -5);
    }
}
