/*
 * Holds a public static string tag equal to TagQueue's value.
 */
package calnevan.viewmodel;

public final class TagQueueAlt {
    public static String TAG = "k8.q";
}
