/*
 * Holds one public, non-final string, the same as MapKeys.mapKey.
 */
package company.viewmodel;

public final class MapKeysAlt {
    public static String mapKeyAlt = "ga.m";
}
