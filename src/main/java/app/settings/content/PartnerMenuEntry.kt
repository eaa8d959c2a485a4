/*
 * Pairs a required title with a required, non-null subtitle string.
 */
package app.settings.content

data class PartnerMenuEntry(
    val title: String,
    val subtitle: String,
)
