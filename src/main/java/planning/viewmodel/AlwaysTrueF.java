/*
 * Provides a static isEnabled() check that returns true on every call.
 */
package planning.viewmodel;

public final class AlwaysTrueF {
    public static boolean isEnabled() {
        return true;
    }
}
