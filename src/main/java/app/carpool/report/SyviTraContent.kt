/*
 * Immutable texts plus a monthly-report activation flag; matches LegacySyviTraState's fields,
 * adding customReportLabel.
 */
package app.carpool.report

data class SyviTraContent(
    val title: String,
    val description: String,
    val isMonthlyReportActivated: Boolean,
    val monthlyReportActivationLabel: String,
    val monthlyReportActivationStatusLabel: String,
    val customReportLabel: String,
)
