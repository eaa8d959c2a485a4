/*
 * Models the sponsor banner as idle, success or error. On success, both the logo URL list and each
 * of its entries may be null.
 */
package requestsent.ui

internal sealed interface SponsorBannerState {
    object Idle : SponsorBannerState

    data class Success(
        val resultCode: Int,
        val successScreenTitleResId: Int,
        val successScreenDescriptionResId: Int,
        val successScreenLogoUrls: List<String?>?,
        val successScreenSponsorLabel: String?
    ) : SponsorBannerState

    data class Error(val errorMessage: Int) : SponsorBannerState
}
