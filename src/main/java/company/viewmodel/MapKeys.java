/*
 * Holds one public, non-final string, the same as MapKeysAlt.mapKeyAlt.
 */
package company.viewmodel;

public final class MapKeys {
    public static String mapKey = "ga.m";
}
