package app.flags2;

/**
 * Holds a public, non-final static key string that SecondBindsLazyMapKey also holds.
 */
public final class SecondProvideLazyMapKey {
    public static String value = "Kf.j";
}
