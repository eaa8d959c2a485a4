package app.trip.bot

/** What the conversation screen does after blocking its interlocutor: show an error, or close (the user was blocked). */
sealed interface ActivityUiState {
    data class Error(val errorMessage: Int) : ActivityUiState
    data object Finished : ActivityUiState
}
