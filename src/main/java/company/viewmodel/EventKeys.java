/*
 * Holds one public, non-final string, the same as EventKeysAlt.eventKeyAlt.
 */
package company.viewmodel;

public final class EventKeys {
    public static String eventKey = "ga.e";
}
