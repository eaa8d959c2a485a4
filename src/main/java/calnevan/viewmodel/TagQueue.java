/*
 * Holds one public static string tag, readable by any caller.
 */
package calnevan.viewmodel;

public final class TagQueue {
    public static String TAG = "k8.q";
}
