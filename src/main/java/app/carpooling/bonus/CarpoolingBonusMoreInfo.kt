package app.carpooling.bonus

/** The "more info" line under the carpooling-bonus explanation: a text whose link part opens a page. */
data class CarpoolingBonusMoreInfo(
    val text: String,
    val linkText: String,
    val linkUrl: String,
)
