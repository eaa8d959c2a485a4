/*
 * One country row, visible only within this module: code, label and selection callback.
 */
package app.onboarding2

internal data class SupportedCountryUiModel(
    val code: String,
    val displayedLabel: String,
    val onSelection: () -> Unit,
)
