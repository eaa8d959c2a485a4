/*
 * isEnabled always answers true, with no fields or inputs involved.
 */
package company.viewmodel;

public final class SyncFlags {
    public static boolean isEnabled() { return true; }
}
