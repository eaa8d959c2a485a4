/*
 * Banner outcomes: hidden, invalid auth token, or displayed with two optional logo URLs.
 */
package app.carpool.quickstart

sealed interface BannerState {
    data object InvalidAuthToken : BannerState

    data object Hidden : BannerState

    data class Displayed(val leadingLogoUrl: String?, val trailingLogoUrl: String?) : BannerState
}
