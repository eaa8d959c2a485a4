/*
 * Holds a public static string tag equal to TagBravo's value.
 */
package identitycheck3;

public final class TagBravoAlt {
    public static String TAG = "kb.A";
}
