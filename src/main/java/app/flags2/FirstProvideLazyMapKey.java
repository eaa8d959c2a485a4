package app.flags2;

/**
 * Holds a public, non-final static key string that FirstBindsLazyMapKey also holds.
 */
public final class FirstProvideLazyMapKey {
    public static String value = "Kf.f";
}
