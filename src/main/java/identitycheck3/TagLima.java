/*
 * Holds one public static string tag, readable by any caller.
 */
package identitycheck3;

public final class TagLima {
    public static String TAG = "kb.j";
}
