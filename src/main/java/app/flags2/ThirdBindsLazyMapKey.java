package app.flags2;

/**
 * Holds a public, non-final static key string that ThirdProvideLazyMapKey also holds.
 */
public final class ThirdBindsLazyMapKey {
    public static String value = "Kf.o";
}
