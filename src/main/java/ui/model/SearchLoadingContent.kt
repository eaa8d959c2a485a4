package ui.model

/**
 * This class is used to represent the content that will actually be shown on search loading screen.
 * The sponsor is null when no sponsor branding is to be displayed.
 */
data class SearchLoadingContent(
    val sponsor: Sponsor?
) {
    /**
     * Title and logo are both required whenever a sponsor is shown.
     */
    data class Sponsor(val title: String, val logoUrl: String)
}
