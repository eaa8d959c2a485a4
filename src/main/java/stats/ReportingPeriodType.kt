/*
 * Names the time span that a reporting period's stats cover.
 */
package stats

enum class ReportingPeriodType {
    ALL_TIME,
    CURRENT_MONTH,
    CURRENT_YEAR
}
