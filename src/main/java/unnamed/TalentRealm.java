package unnamed;

/**
 * 天赋秘境
 */
public final class TalentRealm extends MapEntryItem {
    /**
     * Map entry item whose id is -6.
     */
    public TalentRealm() {
        super("天赋秘境", -6);
    }
}
