/*
 * Holds one public static string tag, readable by any caller.
 */
package identitycheck3;

public final class TagCharlie {
    public static String TAG = "kb.a";
}
