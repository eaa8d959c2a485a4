package app.flags2;

/**
 * Holds a public, non-final static key string that ThirdBindsLazyMapKey also holds.
 */
public final class ThirdProvideLazyMapKey {
    public static String value = "Kf.o";
}
