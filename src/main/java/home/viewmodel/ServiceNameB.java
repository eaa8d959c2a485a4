package home.viewmodel;

/**
 * Non-final static name with the same initial value as ServiceNameA.name.
 */
public final class ServiceNameB {
    public static String name = "c6.s";
}
