/*
 * Exposes one public, non-final static string key that any code can reassign.
 */
package planning.viewmodel;

public final class QKeysS {
    public static String key = "dd.q";
}
