/*
 * Holds one public, non-final string, equal to AnalyticsKeysAlt.analyticsKeyAlt.
 */
package company.viewmodel;

public final class AnalyticsKeys {
    public static String analyticsKey = "ga.a";
}
