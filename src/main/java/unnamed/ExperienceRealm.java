package unnamed;

/**
 * 经验秘境
 */
public final class ExperienceRealm extends MapEntryItem {
    /**
     * Menu entry whose id is -7.
     */
    public ExperienceRealm() {
        super("经验秘境", -7);
    }
}
