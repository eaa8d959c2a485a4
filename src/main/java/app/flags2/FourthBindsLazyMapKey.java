package app.flags2;

/**
 * Holds a public, non-final static key string that FourthProvideLazyMapKey also holds.
 */
public final class FourthBindsLazyMapKey {
    public static String value = "Kf.s";
}
