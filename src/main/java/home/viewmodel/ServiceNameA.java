package home.viewmodel;

/**
 * Non-final static name with the same initial value as ServiceNameB.name.
 */
public final class ServiceNameA {
    public static String name = "c6.s";
}
