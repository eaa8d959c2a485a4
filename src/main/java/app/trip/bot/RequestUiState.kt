package app.trip.bot

import app.navigation.QuickstartContract

/** The conversation's quick-start request: open it for the interlocutor, or show an error. */
sealed interface RequestUiState {
    data class Error(val errorMessage: Int) : RequestUiState
    data class Launch(val input: QuickstartContract.Input) : RequestUiState
}
