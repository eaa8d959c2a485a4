package home.viewmodel;

/**
 * Non-final static name with the same initial value as ConfigNameA.name.
 */
public final class ConfigNameB {
    public static String name = "c6.o";
}
