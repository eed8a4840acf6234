/*
 * Pairs a ViewSettings record with a flag that is true for any nonzero int.
 */
package unnamed;

public final class FlaggedSettings {
    public final boolean debugEnabled;
    public final ViewSettings record;

    public FlaggedSettings(int enabled, ViewSettings record) {
        super();
        this.debugEnabled = enabled != 0;
        this.record = record;
    }
}
