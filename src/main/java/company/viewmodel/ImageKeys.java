/*
 * Holds one public, non-final string, equal to ImageKeysAlt.imageKeyAlt.
 */
package company.viewmodel;

public final class ImageKeys {
    public static String imageKey = "ga.i";
}
