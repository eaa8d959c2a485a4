/*
 * Holds the bonus explanation screen text: title, description, a list of sections and a more-info
 * text with link.
 */
package app.onboarding

data class CarpoolingBonusExplanationUiState(
    val title: String,
    val description: String,
    val explanations: List<CarpoolingBonusExplanationSectionUiModel>,
    val moreInfo: TextWithLinkUiModel,
)
