/*
 * Holds a public static string tag equal to TagNovember's value.
 */
package identitycheck3;

public final class TagNovemberAlt {
    public static String TAG = "kb.n";
}
