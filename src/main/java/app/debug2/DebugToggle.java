/*
 * isEnabled returns true on every call; there is no other state.
 */
package app.debug2;

public final class DebugToggle {

    public static boolean isEnabled() {
        return true;
    }
}
