/*
 * Holds a public static string tag equal to TagAlpha's value.
 */
package calnevan.viewmodel;

public final class TagAlphaAlt {
    public static String TAG = "k8.a";
}
