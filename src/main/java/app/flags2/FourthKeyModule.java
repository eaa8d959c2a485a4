package app.flags2;

/**
 * isEnabled unconditionally returns true, with no state or input involved.
 */
public final class FourthKeyModule {
    public static boolean isEnabled() {
        return true;
    }
}
