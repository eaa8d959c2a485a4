/*
 * Exposes one public, non-final static string key that any code can reassign.
 */
package planning.viewmodel;

public final class DKeysF {
    public static String key = "dd.D";
}
