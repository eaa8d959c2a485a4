package app.trip.bot

/** The conversation toolbar's subtitle: the interlocutor's status (offline, online, typing). */
sealed interface ToolbarUiState {
    data class Subtitle(val subtitleRes: Int) : ToolbarUiState
}
