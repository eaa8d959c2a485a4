/*
 * Bonus explanation content: a title, a description, ordered sections and a more-info block.
 */
package app.carpooling.bonus

data class CarpoolingBonusExplanation(
    val title: String,
    val description: String,
    val explanations: List<CarpoolingBonusExplanationSection>,
    val moreInfo: CarpoolingBonusMoreInfo
)
