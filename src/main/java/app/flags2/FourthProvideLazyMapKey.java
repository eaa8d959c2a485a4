package app.flags2;

/**
 * Holds a public, non-final static key string that FourthBindsLazyMapKey also holds.
 */
public final class FourthProvideLazyMapKey {
    public static String value = "Kf.s";
}
