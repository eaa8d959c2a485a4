package home.viewmodel;

/**
 * Non-final static name with the same initial value as ConfigNameB.name.
 */
public final class ConfigNameA {
    public static String name = "c6.o";
}
