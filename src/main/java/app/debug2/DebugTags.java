/*
 * Holds one public, non-final static tag string that any code can reassign.
 */
package app.debug2;

public final class DebugTags {

    public static String tag = "xd.a";
}
