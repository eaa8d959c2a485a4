/*
 * One titled block of text within a bonus explanation's sections list.
 */
package app.carpooling.bonus

data class CarpoolingBonusExplanationSection(
    val title: String,
    val description: String
)
