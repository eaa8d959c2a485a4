/*
 * A single stat line that pairs a stat type with a display value and a description.
 */
package app.stats

data class StatsReportingPeriodItemData(
    val type: StatsType,
    val value: String,
    val description: String,
)
