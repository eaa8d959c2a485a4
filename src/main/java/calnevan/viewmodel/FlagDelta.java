/*
 * Offers one static check that returns true on every call.
 */
package calnevan.viewmodel;

public final class FlagDelta {
    public static boolean isEnabled() {
        return true;
    }
}
