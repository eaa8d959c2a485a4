/*
 * Holds one public, non-final string, the same as ViewKeys.viewKey.
 */
package company.viewmodel;

public final class ViewKeysAlt {
    public static String viewKeyAlt = "ga.v";
}
