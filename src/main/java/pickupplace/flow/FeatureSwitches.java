/*
 * isAvailable returns true unconditionally, so any check on it passes.
 */
package pickupplace.flow;

public final class FeatureSwitches {
    public static boolean isAvailable() {
        return true;
    }
}
