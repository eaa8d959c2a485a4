/*
 * Exposes one public, non-final static tag string that any code may reassign.
 */
package pickupplace.flow;

public final class NavTags {
    public static String tag = "Ud.g";
}
