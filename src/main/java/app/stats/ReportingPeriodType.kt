/*
 * Time ranges that a stats reporting period can cover, plus an UNSUPPORTED value.
 */
package app.stats

enum class ReportingPeriodType {
    ALL_TIME,
    CURRENT_MONTH,
    CURRENT_YEAR,
    UNSUPPORTED,
}
