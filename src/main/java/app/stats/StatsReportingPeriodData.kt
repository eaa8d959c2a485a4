/*
 * One reporting period: its type, its title, its stat items and an optional footnote.
 */
package app.stats

import stats.Footnote

data class StatsReportingPeriodData(
    val type: ReportingPeriodType,
    val title: String,
    val stats: List<StatsReportingPeriodItemData>,
    val footnote: Footnote?,
)
