package app.carpool.report

/**
 * Mirrors SyviTraContent without customReportLabel; shared field changes may need repeating.
 */
data class LegacySyviTraState(
    val title: String,
    val description: String,
    val isMonthlyReportActivated: Boolean,
    val monthlyReportActivationLabel: String,
    val monthlyReportActivationStatusLabel: String,
)
