/*
 * Holds a public static string tag equal to TagWhiskey's value.
 */
package identitycheck3;

public final class TagWhiskeyAlt {
    public static String TAG = "kb.w";
}
