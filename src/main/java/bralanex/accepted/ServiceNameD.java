/*
 * Non-final static name with the same initial value as ServiceNameC.name.
 */
package bralanex.accepted;

public final class ServiceNameD {
    public static String name = "cc.a";
}
