/*
 * Non-final static name with the same initial value as ServiceNameD.name.
 */
package bralanex.accepted;

public final class ServiceNameC {
    public static String name = "cc.a";
}
