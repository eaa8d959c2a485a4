/*
 * Carries two display flags with menu and banner texts, all of which may be null.
 */
package app.settings.content

data class TelbeLorSettingsContent(
    val displayMenuEntry: Boolean,
    val displayMenuBanner: Boolean,
    val menuEntryTitle: String?,
    val bannerTitle: String?,
    val bannerDescription: String?,
    val bannerLinkText: String?,
)
