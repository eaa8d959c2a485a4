/*
 * A titled block of stats, made up of a list of reporting periods.
 */
package app.stats

data class StatsData(
    val title: String,
    val reportingPeriods: List<StatsReportingPeriodData>,
)
