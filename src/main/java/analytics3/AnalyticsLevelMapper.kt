/*
 * Translates the checkout configuration's analytics setting into the AnalyticsLevel that
 * AnalyticsParams stores.
 */
package analytics3

import checkoutconfig.AnalyticsConfiguration
import checkoutconfig.AnalyticsConfigLevel

fun fromConfiguration(analyticsConfiguration: AnalyticsConfiguration?): AnalyticsLevel = mapLevel(analyticsConfiguration)

private fun mapLevel(analyticsConfiguration: AnalyticsConfiguration?): AnalyticsLevel = when (analyticsConfiguration?.level) {
    AnalyticsConfigLevel.ALL -> AnalyticsLevel.ALL
    // NONE maps to INITIAL, not to a disabled level.
    AnalyticsConfigLevel.NONE -> AnalyticsLevel.INITIAL
    // A null configuration or a null level falls back to ALL.
    null -> AnalyticsLevel.ALL
}
