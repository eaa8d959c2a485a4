package app.carpool.ui

/**
 * What the live screen shows of a pickup declaration: in progress (with the caller's loading
 * text), declared or failed (a string resource), hidden, or the error screen's content.
 */
sealed interface PickupDeclarationUiState {
    data class Loading(val loadingText: String?) : PickupDeclarationUiState
    data class Success(val label: Int) : PickupDeclarationUiState
    data class Error(val errorLabel: Int) : PickupDeclarationUiState
    data object Hidden : PickupDeclarationUiState
    data class Content(val autoAnswer: CarpoolersProximityState) : PickupDeclarationUiState
}
