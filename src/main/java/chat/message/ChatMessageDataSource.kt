package chat.message

import app.chat.channel.ChannelType
import app.chat.mapping.toDomainMessage
import chat2.ChatApi
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.MessagesState
import io.getstream.result.Error
import io.getstream.result.Result
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.suspendCancellableCoroutine

class ChatMessageDataSource(private val chatClientWrapper: ChatApi) {

    /**
     * The channel type is always Messaging here. On success the flow emits one message but does
     * not complete; it stays open until the collector cancels it.
     */
    fun getMessageById(channelId: String, messageId: String): Flow<MessageData> =
        channelFlow {
            chatClientWrapper.channel(
                channelType = ChannelType.Messaging.typeName,
                channelId = channelId,
            ).getMessage(messageId).enqueue { messageResult ->
                emitMessageResult(this, messageId, messageResult)
            }
            // The enqueue callback arrives later, so this keeps the producer open for it. Without
            // this call the block would return, the channel would close, and the callback's
            // trySend would have nowhere to deliver.
            awaitClose()
        }

    private fun emitMessageResult(
        scope: ProducerScope<MessageData>,
        messageId: String,
        messageResult: Result<Message>
    ) {
        // The Result.Failure branch cancels the producer scope, so collectors get that error instead of a
        // value.
        when (messageResult) {
            is Result.Failure -> {
                val error = messageResult.value
                // The cause is set only for Error.ThrowableError; for other error kinds it is null
                // and only the message text describes the failure.
                scope.cancel(
                    "Failed to get message with id `$messageId`: ${error.message}",
                    (error as? Error.ThrowableError)?.cause,
                )
            }

            is Result.Success -> scope.trySend(messageResult.value.toDomainMessage())
        }
    }

    /**
     * The queried channel data is discarded; the caller only learns whether the request succeeded,
     * because success resumes with Unit.
     */
    suspend fun loadOlderMessages(channelCid: String, messageLimit: Int) {
        suspendCancellableCoroutine { continuation ->
            chatClientWrapper.queryChannel(channelCid, messageLimit).enqueue { result ->
                when (result) {
                    is Result.Failure -> {
                        // The SDK error is not rethrown as-is; only its message text is carried
                        // into the new exception.
                        continuation.resumeWithException(
                            IllegalStateException("Failed to load more old message for channel `$channelCid`: ${result.value.message}"),
                        )
                    }

                    is Result.Success -> continuation.resume(Unit)
                }
            }
        }
    }

    /**
     * The outgoing Message carries only the cid and the text. Where it goes is chosen by the type
     * name and channelId passed to sendMessage.
     */
    suspend fun sendMessage(
        channelType: ChannelType,
        channelId: String,
        channelCid: String,
        messageContent: String
    ): MessageData =
        suspendCancellableCoroutine { continuation ->
            chatClientWrapper.sendMessage(
                channelType = channelType.typeName,
                channelId = channelId,
                message = Message(
                    cid = channelCid,
                    text = messageContent,
                ),
            ).enqueue { result ->
                when (result) {
                    is Result.Failure -> {
                        continuation.resumeWithException(
                            IllegalStateException(
                                "Failed to send message to channel with id `$channelId`: ${result.value.message}",
                            ),
                        )
                    }

                    is Result.Success -> {
                        // Resumes with the server's returned message mapped to MessageData, not
                        // the locally built Message.
                        continuation.resume(result.value.toDomainMessage())
                    }
                }
            }
        }

    /**
     * filterNotNull skips the null states emitted before the channel state exists. flatMapLatest
     * drops the previous channel state's messagesState whenever a newer state arrives.
     */
    fun watchChannelMessages(channelCid: String, messageLimit: Int): Flow<MessagesResult> =
        MappedMessagesFlow(
            chatClientWrapper
                .watchChannel(channelCid, messageLimit)
                .filterNotNull()
                .flatMapLatest { channelState -> channelState.messagesState },
        )

    // Maps message states to results; loading states are skipped.
    class MappedMessagesFlow(
        private val flow: Flow<MessagesState>,
    ) : Flow<MessagesResult> {

        // Every collect starts a fresh collection of the upstream flow, with this collector's
        // emissions routed through the mapper.
        override suspend fun collect(collector: FlowCollector<MessagesResult>) {
            flow.collect(MappedMessagesCollector(collector))
        }

        private class MappedMessagesCollector(
            private val collector: FlowCollector<MessagesResult>,
        ) : FlowCollector<MessagesState> {
            /**
             * A null mapping is never passed on, so Loading states produce no downstream emission.
             */
            override suspend fun emit(value: MessagesState) {
                from(value)?.let { collector.emit(it) }
            }

            /**
             * An example: a Result state holding 3 SDK messages becomes Success with 3 MessageData
             * in the same order. A Result with an empty list still becomes Success(emptyList()),
             * not Empty.
             */
            private fun from(messagesState: MessagesState): MessagesResult? =
                when (messagesState) {
                    is MessagesState.NoQueryActive,
                    is MessagesState.OfflineNoResults,
                        -> MessagesResult.Empty

                    is MessagesState.Loading -> null
                    is MessagesState.Result ->
                        MessagesResult.Success(
                            messages = messagesState.messages.map { it.toDomainMessage() },
                        )
                }
        }
    }

    /**
     * Empty covers both NoQueryActive and OfflineNoResults, so collectors cannot tell those two
     * apart.
     */
    sealed interface MessagesResult {
        data object Empty: MessagesResult
        data class Success(val messages: List<MessageData>): MessagesResult
    }
}
