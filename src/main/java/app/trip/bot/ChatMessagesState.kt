package app.trip.bot

/**
 * Sealed message-list states (loading, error with an Int message, empty, messages), so a when over
 * them needs no else.
 */
sealed interface ChatMessagesState {
    object Loading : ChatMessagesState
    data class Error(val errorMessage: Int) : ChatMessagesState
    object Empty : ChatMessagesState
    data class Messages(val messages: List<BotItem>) : ChatMessagesState
}
