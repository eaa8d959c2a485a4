/*
 * Connects the chat user data source to the TypingRepository interface: watchTyping turns a
 * channel's typing stream into repository typing events, and sendTypingStatus sends the local
 * user's start or stop signal. Both calls go through ChatApiCallHandler, which wraps each
 * data-source call and reports Success, Error or CannotAuthenticateUser. This class only
 * translates those three outcomes. The channel type is always Messaging, so only the channel id
 * varies. Nothing is held beyond the two injected collaborators and a shared logger.
 */
package chat.data.repository

import app.chat.channel.ChannelType
import app.chat2.Marker
import app.chat3.ChatDisabledState
import app.chat3.ChatIdleState
import app.chat3.ChatUnauthenticatedState
import app.chat3.TypingRepository
import chat.ChatApiCallHandler
import chat.user2.ChatUserDataSource
import chat.user2.TypingStatus
import java.util.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Implementation of [TypingRepository] that manages the chat receiver's typing states.
 */
class ChatUserRepositoryImpl(
    private val chatUserDataSource: ChatUserDataSource,
    private val chatApiCallHandler: ChatApiCallHandler,
) : TypingRepository {

    override fun watchTyping(chatChannelId: String): Flow<TypingRepository.TypingEvent> {
        logger.info("💬 Listen to receiver's typing state changes in channel `$chatChannelId`")
        // The data-source flow is wrapped so that each emission arrives as an OperationResult, and
        // the map below turns every emission into exactly one typing event.
        return chatApiCallHandler.callFlowOperation {
            chatUserDataSource.observeChannelTypingEvents(ChannelType.Messaging, chatChannelId)
        }.map { flowResult ->
            when (flowResult) {
                // Typing states updated
                is ChatApiCallHandler.OperationResult.Success -> {
                    // A started status carries the id of the user who is typing, so TypingStarted
                    // with eventUserId "u1" becomes TypingStartedEvent("u1"). An error reaches
                    // observers as a stop and an authentication failure as idle, rather than
                    // surfacing as an exception from this map.
                    when (val typingStatus = flowResult.data) {
                        is TypingStatus.TypingStopped -> TypingRepository.TypingEvent.TypingStopped
                        is TypingStatus.TypingStarted -> TypingRepository.TypingEvent.TypingStartedEvent(typingStatus.eventUserId)
                    }
                }
                is ChatApiCallHandler.OperationResult.Error ->
                    TypingRepository.TypingEvent.TypingStopped
                // Chat authentication error
                is ChatApiCallHandler.OperationResult.CannotAuthenticateUser ->
                    TypingRepository.TypingEvent.TypingIdle
            }
        }
    }

    override suspend fun sendTypingStatus(chatChannelId: String, typingStatus: Marker): Any {
        logger.info("💬 Update user typing status to `$typingStatus` in channel `$chatChannelId`")
        // The choice between start and stop is made inside the handled block, so a failure from
        // either data-source call is classified the same way.
        val operationResult = chatApiCallHandler.callSuspendOperation {
            when (typingStatus) {
                Marker.MarkerA -> chatUserDataSource.sendTypingStart(
                    channelType = ChannelType.Messaging,
                    channelId = chatChannelId,
                )
                Marker.MarkerB -> chatUserDataSource.sendTypingStop(
                    channelType = ChannelType.Messaging,
                    channelId = chatChannelId,
                )
            }
        }
        // The return type is Any, so callers must check the type of the returned object. Each of
        // the three outcomes maps to its own chat state object.
        return when (operationResult) {
            is ChatApiCallHandler.OperationResult.Success -> {
                ChatDisabledState
            }
            is ChatApiCallHandler.OperationResult.Error -> {
                ChatIdleState
            }
            is ChatApiCallHandler.OperationResult.CannotAuthenticateUser -> {
                ChatUnauthenticatedState
            }
        }
    }

    companion object {
        private val logger = Logger.getLogger(ChatUserRepositoryImpl::class.java.simpleName)
    }
}
