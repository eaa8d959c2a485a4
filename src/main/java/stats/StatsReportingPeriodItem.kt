/*
 * One figure: its kind, its value as text, and a description.
 */
package stats

data class StatsReportingPeriodItem(
    val type: StatType,
    val value: String,
    val description: String
)
