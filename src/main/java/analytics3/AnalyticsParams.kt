/*
 * Holds the analytics level and client key; the secondary constructor derives the level from an
 * optional configuration.
 */
package analytics3

import checkoutconfig.AnalyticsConfiguration

data class AnalyticsParams(
    val level: AnalyticsLevel,
    val clientKey: String,
) {
    constructor(analyticsConfiguration: AnalyticsConfiguration?, clientKey: String) : this(
        fromConfiguration(analyticsConfiguration),
        clientKey,
    )
}
