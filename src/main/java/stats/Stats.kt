/*
 * A titled group of reporting periods, each holding its own stats list.
 */
package stats

data class Stats(
    val title: String,
    val reportingPeriods: List<StatsReportingPeriod>
)
