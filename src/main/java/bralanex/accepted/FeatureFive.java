/*
 * isEnabled returns true on every call, with no condition or state.
 */
package bralanex.accepted;

public final class FeatureFive {
    public static boolean isEnabled() {
        return true;
    }
}
