/*
 * Two typing states, where only a start names the user typing.
 */
package chat.user2

sealed interface TypingStatus {

    data class TypingStarted(
        val eventUserId: String,
    ) : TypingStatus

    object TypingStopped : TypingStatus
}
