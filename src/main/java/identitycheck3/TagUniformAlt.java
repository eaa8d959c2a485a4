/*
 * Holds a public static string tag equal to TagUniform's value.
 */
package identitycheck3;

public final class TagUniformAlt {
    public static String TAG = "kb.s";
}
