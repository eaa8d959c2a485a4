/*
 * Adapts a callback-based chat client into suspend functions and Flows for connecting and
 * disconnecting, reading the current user, watching a member's presence, and sending or observing
 * typing events. Each one-shot operation builds a client Call and enqueues it with one of the
 * private callback classes. It then suspends until that callback resumes the continuation, either
 * with a value or with an IllegalStateException that carries the failure message. The streaming
 * methods either derive values from channel state or bridge an event subscription into a
 * callbackFlow that disposes the subscription when collection stops.
 */
package chat.user2

import app.chat.channel.ChannelType
import app.chat.mapping.toDomainUser
import chat.ChatTokenProvider
import chat2.ChatApi
import io.getstream.chat.android.client.channel.state.ChannelState
import io.getstream.chat.android.client.channel.subscribeFor
import io.getstream.chat.android.client.events.ChatEvent
import io.getstream.chat.android.client.events.TypingStartEvent
import io.getstream.chat.android.client.events.TypingStopEvent
import io.getstream.chat.android.models.ConnectionData
import io.getstream.chat.android.models.User
import io.getstream.result.Result
import io.getstream.result.call.Call
import kotlin.Result.Companion.failure
import kotlin.Result.Companion.success
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.suspendCancellableCoroutine

class ChatUserDataSource(
    private val chatClientWrapper: ChatApi,
    private val chatTokenProvider: ChatTokenProvider,
) {

    /**
     * Only the id is set on the User, and the token comes from chatTokenProvider. On success the
     * connected user is returned as UserData; on failure an IllegalStateException naming userId is
     * thrown.
     */
    suspend fun connectUser(userId: String): UserData {
        return suspendCancellableCoroutine { continuation ->
            val user = User(id = userId)
            val callback = ConnectCallback(continuation, userId)
            chatClientWrapper.connectUser(user, chatTokenProvider).enqueue(callback)
        }
    }

    /**
     * flushPersistence is passed unchanged to the client's disconnect, and DisconnectCallback
     * decides whether this returns normally or throws.
     */
    suspend fun disconnectUser(flushPersistence: Boolean) {
        return suspendCancellableCoroutine { continuation ->
            val callback = DisconnectCallback(continuation)
            chatClientWrapper.disconnect(flushPersistence).enqueue(callback)
        }
    }

    /**
     * Runs synchronously and returns null when the client reports no current user.
     */
    fun getCurrentUser(): UserData? {
        return chatClientWrapper.getCurrentUser()?.toDomainUser()
    }

    /**
     * messageLimit = 0 requests channel state without messages. Null states are dropped, and
     * flatMapLatest switches to the members flow of the newest state. A member list without userId
     * emits nothing rather than false.
     */
    fun watchUserPresenceStatus(channelCid: String, userId: String): Flow<Boolean> {
        return chatClientWrapper
            .watchChannel(cid = channelCid, messageLimit = 0)
            .filterNotNull()
            .flatMapLatest { channelState -> channelState.members }
            .mapNotNull { members -> members.find { it.user.id == userId } }
            .map { member -> member.user.online }
    }

    /**
     * A start event carries the typing user's id and a stop event carries none. trySend never
     * suspends the client's listener, so a value is dropped if the channel buffer is full. Any
     * other event type cancels the producer scope with a message.
     */
    fun observeChannelTypingEvents(channelType: ChannelType, channelId: String): Flow<TypingStatus> {
        return callbackFlow {
            val chatClientSubscription = chatClientWrapper
                .channel(channelType.typeName, channelId)
                .subscribeFor(TypingStopEvent::class, TypingStartEvent::class) { typingEvent: ChatEvent ->
                    when (typingEvent) {
                        is TypingStartEvent -> trySend(TypingStatus.TypingStarted(eventUserId = typingEvent.user.id))
                        is TypingStopEvent -> trySend(TypingStatus.TypingStopped)
                        else -> cancel(message = "Unexpected chat channel event type: $typingEvent")
                    }
                }

            // callbackFlow throws if its block ends without awaitClose. Disposing the subscription
            // here stops the listener from sending into a closed channel.
            awaitClose {
                chatClientSubscription.dispose()
            }
        }
    }

    /**
     * parentId, when given, scopes the keystroke to a thread. The returned ChatEvent is discarded,
     * so the caller only learns success or failure.
     */
    suspend fun sendTypingStart(channelType: ChannelType = ChannelType.Messaging, channelId: String, parentId: String? = null) {
        suspendCancellableCoroutine { continuation ->
            val callback = TypingStartCallback(continuation, channelId)
            chatClientWrapper.keystroke(channelType.typeName, channelId, parentId).enqueue(callback)
        }
    }

    /**
     * Mirrors sendTypingStart but calls stopTyping and uses TypingStopCallback.
     */
    suspend fun sendTypingStop(channelType: ChannelType = ChannelType.Messaging, channelId: String, parentId: String? = null) {
        suspendCancellableCoroutine { continuation ->
            val callback = TypingStopCallback(continuation, channelId)
            chatClientWrapper.stopTyping(channelType.typeName, channelId, parentId).enqueue(callback)
        }
    }

    private companion object {

        /**
         * A success maps the connection's user to UserData. A failure becomes an
         * IllegalStateException that embeds userId and the error message.
         */
        class ConnectCallback(
            private val continuation: CancellableContinuation<UserData>,
            private val userId: String,
        ) : Call.Callback<ConnectionData> {
            override fun onResult(result: Result<ConnectionData>) {
                when (result) {
                    is Result.Failure -> continuation.resumeWith(
                        failure(IllegalStateException("Failed to connect chat user with id `$userId`: ${result.value.message}"))
                    )

                    is Result.Success -> continuation.resumeWith(
                        success(result.value.user.toDomainUser())
                    )
                }
            }
        }

        /**
         * A success resumes with Unit and a failure wraps the error message.
         */
        class DisconnectCallback(
            private val continuation: CancellableContinuation<Unit>,
        ) : Call.Callback<Unit> {
            override fun onResult(result: Result<Unit>) {
                when (result) {
                    is Result.Failure -> continuation.resumeWith(
                        failure(IllegalStateException("Failed to disconnect chat user: ${result.value.message}"))
                    )

                    is Result.Success -> continuation.resumeWith(
                        success(Unit)
                    )
                }
            }
        }

        /**
         * The ChatEvent payload is ignored, and channelId appears only in the failure message.
         */
        class TypingStartCallback(
            private val continuation: CancellableContinuation<Unit>,
            private val channelId: String,
        ) : Call.Callback<ChatEvent> {
            override fun onResult(result: Result<ChatEvent>) {
                when (result) {
                    is Result.Failure -> continuation.resumeWith(
                        failure(IllegalStateException("Failed to send typing start event for channel `${channelId}`: ${result.value.message}"))
                    )

                    is Result.Success -> continuation.resumeWith(
                        success(Unit)
                    )
                }
            }
        }

        /**
         * Same handling as TypingStartCallback, differing only in the failure text.
         */
        class TypingStopCallback(
            private val continuation: CancellableContinuation<Unit>,
            private val channelId: String,
        ) : Call.Callback<ChatEvent> {
            override fun onResult(result: Result<ChatEvent>) {
                when (result) {
                    is Result.Failure -> continuation.resumeWith(
                        failure(IllegalStateException("Failed to send typing stop event for channel `${channelId}`: ${result.value.message}"))
                    )

                    is Result.Success -> continuation.resumeWith(
                        success(Unit)
                    )
                }
            }
        }
    }
}
