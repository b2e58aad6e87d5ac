package unnamed;

/**
 * 挑战北风狼
 */
public final class WolfChallengeRealm extends MapEntryItem {
    /**
     * Map entry item whose id is -3.
     */
    public WolfChallengeRealm() {
        super("挑战北风狼", -3);
    }
}
