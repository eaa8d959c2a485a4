/*
 * Holds one public static string tag, readable by any caller.
 */
package calnevan.viewmodel;

public final class TagAlpha {
    public static String TAG = "k8.a";
}
