/*
 * Holds a public static string tag equal to TagLima's value.
 */
package identitycheck3;

public final class TagLimaAlt {
    public static String TAG = "kb.j";
}
