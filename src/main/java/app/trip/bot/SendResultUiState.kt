package app.trip.bot

/** The outcome of sending a chat message: sent, or the message resource of the failure. */
sealed interface SendResultUiState {
    data object Success : SendResultUiState
    data class Error(val errorMessage: Int) : SendResultUiState
}
