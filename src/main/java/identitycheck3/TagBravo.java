/*
 * Holds one public static string tag, readable by any caller.
 */
package identitycheck3;

public final class TagBravo {
    public static String TAG = "kb.A";
}
