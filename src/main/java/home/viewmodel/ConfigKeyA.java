package home.viewmodel;

/**
 * Non-final static key with the same initial value as ConfigKeyB.key.
 */
public final class ConfigKeyA {
    public static String key = "c6.k";
}
