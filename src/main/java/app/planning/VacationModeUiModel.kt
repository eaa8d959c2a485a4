/*
 * Bundles a title, description, call-to-action label and click callback into one value.
 */
package app.planning

data class VacationModeUiModel(
    val title: String,
    val description: String,
    val ctaLabel: String,
    val onClick: () -> Unit,
)
