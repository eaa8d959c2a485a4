/*
 * Holds one public, non-final string, equal to QueueKeys.queueKey.
 */
package company.viewmodel;

public final class QueueKeysAlt {
    public static String queueKeyAlt = "ga.q";
}
