/*
 * isEnabled always returns true; the class keeps no state at all.
 */
package company.viewmodel;

public final class CrashFlags {
    public static boolean isEnabled() { return true; }
}
