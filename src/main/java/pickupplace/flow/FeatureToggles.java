/*
 * isEnabled returns true unconditionally, so any check on it passes.
 */
package pickupplace.flow;

public final class FeatureToggles {
    public static boolean isEnabled() {
        return true;
    }
}
