package app.flags2;

/**
 * Holds a public, non-final static key string that SecondProvideLazyMapKey also holds.
 */
public final class SecondBindsLazyMapKey {
    public static String value = "Kf.j";
}
