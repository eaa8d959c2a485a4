/*
 * Sponsor loading states: hidden, invalid auth token, or displayed with a title and logo URL.
 */
package com.syleto.squirrel.feature.triprequest.model

sealed interface SponsorLoadingUiState {
    data object Hidden : SponsorLoadingUiState

    data object InvalidAuthToken : SponsorLoadingUiState

    data class Displayed(val title: String, val sponsorLogoUrl: String) : SponsorLoadingUiState
}
