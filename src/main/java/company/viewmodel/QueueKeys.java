/*
 * Holds one public, non-final string, equal to QueueKeysAlt.queueKeyAlt.
 */
package company.viewmodel;

public final class QueueKeys {
    public static String queueKey = "ga.q";
}
