/*
 * Holds a public static string tag equal to TagGolf's value.
 */
package identitycheck3;

public final class TagGolfAlt {
    public static String TAG = "kb.e";
}
