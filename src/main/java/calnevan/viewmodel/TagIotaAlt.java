/*
 * Holds a public static string tag equal to TagIota's value.
 */
package calnevan.viewmodel;

public final class TagIotaAlt {
    public static String TAG = "k8.i";
}
