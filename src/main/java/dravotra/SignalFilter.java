/*
 * Decides from the flags and counts passed in whether a signal may be followed; checks run in a
 * fixed order and the first one that fails returns false.
 */
package dravotra;

public final class SignalFilter {
    public static final SignalFilter INSTANCE = new SignalFilter();

    private SignalFilter() {
    }

    public final boolean isEligible(boolean tradeEnabled, boolean isFundExists, boolean isSymbolOpen, boolean pendingOpen, int pendingOpenCount, float followingTime, float maxFollowTimes) {
        if (!tradeEnabled) {
            return false;
        }
        if (!isFundExists) {
            return false;
        }
        if (!isSymbolOpen) {
            return false;
        }
        if (pendingOpen) {
            return false;
        }
        if (pendingOpenCount <= 0) {
            return false;
        }
        // A followingTime of 5 or less skips the follow limit. For example, pendingOpenCount 3
        // with maxFollowTimes 0 still returns true here.
        if (followingTime <= 5.0f) {
            return true;
        }
        if (maxFollowTimes <= 0.0f) {
            return false;
        }
        return pendingOpenCount <= maxFollowTimes;
    }
}
