/*
 * Holds one public, non-final string, the same as EventKeys.eventKey.
 */
package company.viewmodel;

public final class EventKeysAlt {
    public static String eventKeyAlt = "ga.e";
}
