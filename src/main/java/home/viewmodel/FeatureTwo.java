package home.viewmodel;

/**
 * isEnabled returns true on every call, with no condition or state.
 */
public final class FeatureTwo {
    public static boolean isEnabled() {
        return true;
    }
}
