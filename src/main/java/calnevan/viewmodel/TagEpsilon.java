package calnevan.viewmodel;

/**
 * Holds one public static string tag, readable by any caller.
 */
public final class TagEpsilon {
    public static String TAG = "k8.e";
}
