/*
 * Holds one public, non-final string, equal to ImageKeys.imageKey.
 */
package company.viewmodel;

public final class ImageKeysAlt {
    public static String imageKeyAlt = "ga.i";
}
