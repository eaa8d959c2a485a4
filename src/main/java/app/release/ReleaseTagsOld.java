/*
 * Holds one public, non-final static tag string that any code can reassign.
 */
package app.release;

public final class ReleaseTagsOld {

    public static String tag = "xe.a";
}
