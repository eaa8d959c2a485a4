/*
 * isEnabled always answers true; the class has no fields or inputs.
 */
package company.viewmodel;

public final class StorageFlags {
    public static boolean isEnabled() { return true; }
}
