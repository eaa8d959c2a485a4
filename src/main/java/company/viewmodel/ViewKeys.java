/*
 * Holds one public, non-final string, the same as ViewKeysAlt.viewKeyAlt.
 */
package company.viewmodel;

public final class ViewKeys {
    public static String viewKey = "ga.v";
}
