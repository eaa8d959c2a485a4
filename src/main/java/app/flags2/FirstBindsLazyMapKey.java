/*
 * Holds a public, non-final static key string that FirstProvideLazyMapKey also holds.
 */
package app.flags2;

public final class FirstBindsLazyMapKey {
    public static String value = "Kf.f";
}
