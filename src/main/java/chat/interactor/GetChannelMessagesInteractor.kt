/*
 * Turns the repository's live message stream for one channel into UI states: each emission becomes
 * Error, Empty or Success, and on success text messages get grouping flags in received order
 * before being sorted newest first.
 */
package chat.interactor

import app.chat2.BotMessage
import app.chat3.MessageRepository
import app.chat3.MessageRepository.MessagesResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetChannelMessagesInteractor(private val chatMessageRepository: MessageRepository) {

    /**
     * Error and unauthenticated results both become State.Error, so collectors cannot tell them
     * apart; messageLimit goes to the repository unchanged.
     */
    operator fun invoke(chatChannelCid: String, messageLimit: Int): Flow<State> = chatMessageRepository
        .watchMessages(chatChannelCid, messageLimit)
        .map {
            when (it) {
                is MessagesResult.MessagesError, is MessagesResult.MessagesUnauthenticated -> {
                    State.Error
                }

                is MessagesResult.MessagesSuccess -> {
                    // Marking runs before sorting, so the group flags follow the repository's
                    // order, not the createdAt order the collector sees.
                    State.Success(
                        messages = it.chatMessages.markGroupedMessages().sortedByDescending { message -> message.createdAt }
                    )
                }

                is MessagesResult.MessagesEmpty -> {
                    State.Empty
                }
            }
        }

    // Flags the very last text message, and the last text message of each run from the same participant.
    private fun List<BotMessage>.markGroupedMessages(): List<BotMessage> = mapIndexed { index, message ->
        when (message) {
            is BotMessage.Text -> {
                // The last-index check comes first so differsFromNext never reads past the end;
                // e.g. text from A, A, B flags index 1 isLastInGroup and index 2 only
                // isLastMessage.
                when {
                    isLastIndex(index) -> message.copy(isLastMessage = true)
                    differsFromNext(index) -> message.copy(isLastInGroup = true)
                    else -> message
                }
            }

            else -> message
        }
    }

    private fun List<BotMessage>.isLastIndex(index: Int) = lastIndex == index

    private fun List<BotMessage>.differsFromNext(index: Int) =
        get(index + 1).participantType != get(index).participantType

    sealed interface State {
        data object Error : State
        data object Empty : State

        data class Success(
            val messages: List<BotMessage>
        ) : State
    }
}
