/*
 * Pairs an icon resource id and a label with a no-argument click callback.
 */
package app.carpool

data class CustomReportUiModel(
    val iconResId: Int,
    val label: String,
    val onClick: () -> Unit,
)
