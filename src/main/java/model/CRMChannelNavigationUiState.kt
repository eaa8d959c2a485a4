package model

/** Where the CRM channel leads: out of the app's session (an invalid token) or to a card's link. */
sealed interface CRMChannelNavigationUiState {
    data object CloseEvent : CRMChannelNavigationUiState
    data class OpenLinkEvent(val url: String) : CRMChannelNavigationUiState
}
