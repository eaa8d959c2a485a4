/*
 * Turns chat data into ChatMessage models. Locally composed text gets the current time, a SENDER
 * role and a status of SUCCEED, FAILED or PENDING. Chat-service Message objects are mapped by
 * sender id: those from "bot" carry JSON that Gson parses into a PusherChatMessageBot, whose type
 * picks one of two bot message classes, while all others become text messages marked SENDER or
 * RECEIVER against the current user id. Each remote path reads the first message part as an inline
 * payload and builds a LocalDateTime from a Calendar, copying its seconds.
 */
package com.syleto.squirrelinappchat.model

import android.content.Context

import com.syleto.android.localdatetime.LocalDateTime
import com.google.gson.Gson
import com.pusher.chatkit.messages.multipart.Message
import com.pusher.chatkit.messages.multipart.Payload

import java.util.Calendar

class ChatMessageBuilder(
    val gson: Gson,
    private val context: Context
) {

    /**
     * Shared by the three public local builders; the timestamp is the device's current time at the
     * call, not a server time.
     */
    private fun buildChatMessageText(
        messageId: ChatMessageId,
        message: String,
        sender: ChatMessageText.Sender,
        status: ChatMessage.Status
    ): ChatMessage =
        Calendar.getInstance()
            .let { calendar -> LocalDateTime.create(calendar).copy(seconds = calendar.get(Calendar.SECOND)) }
            .let { ChatMessageText(messageId, it, status, message, sender) }

    fun buildChatMessageSent(
        messageId: ChatMessageId,
        message: String
    ) = buildChatMessageText(messageId, message, ChatMessageText.Sender.SENDER, ChatMessage.Status.SUCCEED)

    fun buildChatMessageFailedToSend(
        messageId: ChatMessageId,
        message: String
    ) = buildChatMessageText(messageId, message, ChatMessageText.Sender.SENDER, ChatMessage.Status.FAILED)

    fun buildChatMessageToSend(
        messageId: ChatMessageId,
        message: String
    ) = buildChatMessageText(messageId, message, ChatMessageText.Sender.SENDER, ChatMessage.Status.PENDING)

    /**
     * @see [ChatMessage]
     */
    fun buildChatMessage(
        message: Message,
        currentUserId: String
    ): ChatMessage = when (message.sender.id) {
            "bot" -> buildChatMessageBot(message, context)
            else -> {

                // A message is SENDER only when its sender id equals currentUserId exactly; every
                // other id, apart from "bot" handled above, is RECEIVER.
                val sender =
                    if (currentUserId == message.sender.id) {
                        ChatMessageText.Sender.SENDER
                    } else {
                        ChatMessageText.Sender.RECEIVER
                    }
                // Only the first part is read; the parts list must be non-empty and that part's
                // payload must be inline, or first() or the cast throws.
                val payload = message.parts.first().payload as Payload.Inline
                val calendar = Calendar.getInstance().apply { time = message.createdAt }
                LocalDateTime.create(calendar)
                    .copy(seconds = calendar.get(Calendar.SECOND)).let { createdAt ->
                    ChatMessageText(
                        // Use remote id here.
                        ChatMessageId(message.id),
                        createdAt,
                        ChatMessage.Status.SUCCEED,
                        payload.content,
                        sender
                    )
                }
            }
        }

    fun buildChatMessageBot(message: Message, context: Context): ChatMessageBot {
        val payload = message.parts.first().payload as Payload.Inline
        // The inline content must be JSON matching PusherChatMessageBot; its type field then
        // selects the message class below.
        val chatMessageBot = gson.fromJson(payload.content, PusherChatMessageBot::class.java)
        val calendar = Calendar.getInstance().apply { time = message.createdAt }
        val createdAt = LocalDateTime.create(calendar).copy(seconds = calendar.get(Calendar.SECOND))
        // NEW_TRIP_REQUEST copies the trip fields from content, while TRIP_COMPLETED takes only
        // its date; both keep the remote id and a SUCCEED status.
        return when (chatMessageBot.type) {
            PusherChatMessageBot.TypeName.NEW_TRIP_REQUEST ->
                ChatMessageBralaNexBot(
                    ChatMessageId(message.id),
                    createdAt,
                    ChatMessage.Status.SUCCEED,
                    chatMessageBot.content.senderId,
                    chatMessageBot.content.departureDate,
                    chatMessageBot.content.passengerCount,
                    chatMessageBot.content.pickup,
                    chatMessageBot.content.pickupDate,
                    chatMessageBot.content.dropoff,
                    chatMessageBot.content.dropoffDate,
                    context
                )

            PusherChatMessageBot.TypeName.TRIP_COMPLETED ->
                ChatMessageTripCompletedBot(
                    ChatMessageId(message.id),
                    createdAt,
                    ChatMessage.Status.SUCCEED,
                    chatMessageBot.content.date,
                    context
                )
        }
    }
}
