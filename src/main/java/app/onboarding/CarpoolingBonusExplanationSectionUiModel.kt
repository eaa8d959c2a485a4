/*
 * Pairs a title with a description as plain text for one explanation section.
 */
package app.onboarding

data class CarpoolingBonusExplanationSectionUiModel(
    val title: String,
    val description: String,
)
