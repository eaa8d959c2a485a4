/*
 * isEnabled returns true on every call; nothing can change it.
 */
package company.viewmodel;

public final class PushFlags {
    public static boolean isEnabled() { return true; }
}
