package calnevan.viewmodel;

/**
 * Holds a public static string tag equal to TagEpsilon's value.
 */
public final class TagEpsilonAlt {
    public static String TAG = "k8.e";
}
