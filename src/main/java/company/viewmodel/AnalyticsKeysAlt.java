/*
 * Holds one public, non-final string, equal to AnalyticsKeys.analyticsKey.
 */
package company.viewmodel;

public final class AnalyticsKeysAlt {
    public static String analyticsKeyAlt = "ga.a";
}
