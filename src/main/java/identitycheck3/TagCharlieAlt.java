/*
 * Holds a public static string tag equal to TagCharlie's value.
 */
package identitycheck3;

public final class TagCharlieAlt {
    public static String TAG = "kb.a";
}
