/*
 * Turns the interlocutor's presence in a chat channel into a stream of Offline, Online or IsTyping
 * states. Presence is watched by channel cid. While the user is online, typing events are watched
 * by channel id and mapped to a state. Each presence change cancels the previous typing
 * subscription.
 */
package chat.interactor

import app.chat3.ChatChannelRepository
import app.chat3.ChatChannelRepository.UserPresence
import app.chat3.TypingRepository
import app.chat3.TypingRepository.TypingEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/*

When Receiver is typing show it.

*/
class IsReceiverTypingInteractor(
    private val chatUserRepository: TypingRepository,
    private val channelRepository: ChatChannelRepository,
) {
    operator fun invoke(
        chatChannelId: String,
        chatChannelCid: String,
        interlocutorUserId: String,
    ): Flow<TypingState> {

        // flatMapLatest drops the typing flow whenever presence changes, so going offline stops
        // typing updates and yields a single Offline.
        return channelRepository
            .watchUserPresence(chatChannelCid, interlocutorUserId)
            .flatMapLatest { presence ->
                when (presence) {
                    is UserPresence.UserOffline -> flowOf(TypingState.Offline)
                    is UserPresence.UserOnline -> {
                        isReceiverTyping(
                            chatChannelId = chatChannelId,
                            interlocutorUserId = interlocutorUserId,
                        )
                    }
                }
            }
    }

    private fun isReceiverTyping(
        chatChannelId: String,
        interlocutorUserId: String,
    ): Flow<TypingState> {
        // Idle, stopped and unknown events all map to Online, and repeats are dropped, so an idle
        // event after a stop emits nothing new.
        return chatUserRepository
            .watchTyping(chatChannelId)
            .map { typingEvent ->
                when (typingEvent) {
                    is TypingEvent.TypingIdle -> TypingState.Online
                    is TypingEvent.TypingStopped -> TypingState.Online
                    is TypingEvent.TypingUnknown -> TypingState.Online
                    is TypingEvent.TypingStartedEvent -> {
                        // A start event from any other user maps to Online, so only the
                        // interlocutor's typing shows.
                        if (interlocutorUserId == typingEvent.eventUserId) {
                            TypingState.IsTyping
                        } else {
                            TypingState.Online
                        }
                    }
                }
            }.onStart {
                // Shows Online as soon as the user comes online, before any typing event arrives.
                emit(TypingState.Online)
            }
            .distinctUntilChanged()
    }


    sealed interface TypingState {

        data object Offline : TypingState

        data object Online : TypingState

        data object IsTyping : TypingState
    }

}
