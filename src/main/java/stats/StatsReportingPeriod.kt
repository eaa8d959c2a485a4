/*
 * One titled period; type and footnote are nullable, so either may be absent.
 */
package stats

data class StatsReportingPeriod(
    val type: ReportingPeriodType?,
    val title: String,
    val stats: List<StatsReportingPeriodItem>,
    val footnote: Footnote?,
)
