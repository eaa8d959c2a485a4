/*
 * isEnabled returns true on every call; there is no other state.
 */
package app.release;

public final class ReleaseToggle {

    public static boolean isEnabled() {
        return true;
    }
}
