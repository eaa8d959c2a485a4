/*
 * Holds one public static string tag, readable by any caller.
 */
package calnevan.viewmodel;

public final class TagIota {
    public static String TAG = "k8.i";
}
