package home.viewmodel;

/**
 * isEnabled returns true on every call, with no condition or state.
 */
public final class FeatureThree {
    public static boolean isEnabled() {
        return true;
    }
}
