/*
 * Closed set of campaign states: nothing shown, a titled offer with description and reward text,
 * or an invalid auth token.
 */
package com.syleto.squirrelv2.bralanex.data.state

sealed interface CampaignUiState {
    data object None : CampaignUiState
    data class EnergySavingCertificates(val title: String, val description: String, val reward: String) : CampaignUiState
    data object InvalidAuthToken : CampaignUiState
}
