package unnamed;

/**
 * 经验秘境
 */
public final class ExperienceRealm extends MapEntryItem {
    /**
     * Map entry item whose id is -7.
     */
    public ExperienceRealm() {
        super("经验秘境", -7);
    }
}
