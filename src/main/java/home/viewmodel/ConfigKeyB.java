package home.viewmodel;

/**
 * Non-final static key with the same initial value as ConfigKeyA.key.
 */
public final class ConfigKeyB {
    public static String key = "c6.k";
}
