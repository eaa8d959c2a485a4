/*
 * An immutable snapshot of the menu and banner flags and texts, plus scheme texts that are never
 * null.
 */
package app.telbelor

data class TelbeLorState(
    val displayMenuEntry: Boolean,
    val displayMenuBanner: Boolean,
    val menuEntryTitle: String?,
    val bannerTitle: String?,
    val bannerDescription: String?,
    val bannerLinkText: String?,
    val schemeTitle: String,
    val schemeSubtitle: String,
    val schemeBenefits: List<String>,
)
