/*
 * Turns a chronological list of chat messages into the flat row list a recycler view shows.
 * `toItemListWithTimestamp` walks the messages and gathers runs into groups in one shared mutable
 * buffer. It hands each finished group to `addGroupToList`, which empties the buffer for reuse.
 * For a text group, `addGroupToList` writes one status row, chosen from the group's first message,
 * then one row per message from `toTallyItem`. Bot messages are never grouped with their
 * neighbours and get no status row.
 */
package com.syleto.squirrelinappchat.data.item

import com.syleto.squirrel.common.model.TripRequestRejectReasonAsDriverType
import com.syleto.squirrel.common.model.TripRequestRejectReasonAsPassengerType
import com.syleto.squirrelinappchat.R
import com.syleto.squirrelinappchat.model.ChatMessage
import com.syleto.squirrelinappchat.model.ChatMessageBot
import com.syleto.squirrelinappchat.model.ChatMessageChangeDepartureTimeBot
import com.syleto.squirrelinappchat.model.ChatMessageChangeMeetingPoint
import com.syleto.squirrelinappchat.model.ChatMessageBralaNexBot
import com.syleto.squirrelinappchat.model.ChatMessageText
import com.syleto.squirrelinappchat.model.ChatMessageTripCompletedBot
import com.syleto.squirrelinappchat.model.ChatMessageTripRequestRejected
import com.syleto.squirrelinappchat.recyclerview.item.ChatMessageBotChangeDepartureTimeItem
import com.syleto.squirrelinappchat.recyclerview.item.ChatMessageBotChangeMeetingPointItem
import com.syleto.squirrelinappchat.recyclerview.item.ChatMessageBotEmptyItem
import com.syleto.squirrelinappchat.recyclerview.item.ChatMessageBotRejectTripRequestItem
import com.syleto.squirrelinappchat.recyclerview.item.ChatMessageBotTripCompletedItem
import com.syleto.squirrelinappchat.recyclerview.item.ChatMessageBotTripRequestItem
import com.syleto.squirrelinappchat.recyclerview.item.ChatMessageContactItem
import com.syleto.squirrelinappchat.recyclerview.item.ChatMessageContactStatusItem
import com.syleto.squirrelinappchat.recyclerview.item.ChatMessageUserBotTripRequestItem
import com.syleto.squirrelinappchat.recyclerview.item.ChatMessageUserFailedStatusItem
import com.syleto.squirrelinappchat.recyclerview.item.ChatMessageUserItem
import com.syleto.squirrelinappchat.recyclerview.item.ChatMessageUserStatusItem
import com.syleto.tally.TallyItem

/**
 * Example: [text from SENDER, text from SENDER, bot, text from RECEIVER] gives groups [text,
 * text], [bot] and [text]. The rows are a sent status with isFirstGroup true, two user rows, one
 * bot row, a contact status row and a contact row.
 */
fun List<ChatMessage>.toItemListWithTimestamp(
    otherUserId: String,
    onChangeMeetingPointClicked: (messageId: String) -> Unit,
    onMessageFailedClicked: (messageId: String) -> Unit
): List<TallyItem> {
    val finalList = mutableListOf<TallyItem>()
    val messageList = mutableListOf<ChatMessage>()
    // `first()` throws NoSuchElementException on an empty list, so callers must pass at least one
    // message.
    var previousMessage: ChatMessage = first()
    messageList.add(previousMessage)
    // Only the first group flushed sees true. The flag reaches `ChatMessageUserStatusItem` alone.
    var isFirstGroup = true
    for (i in 1 until size) {
        val currentMessage = this[i]
        // Consecutive text messages from the same sender share one group
        val isSameGroup = currentMessage is ChatMessageText
                && previousMessage is ChatMessageText
                && previousMessage.sender == currentMessage.sender
        if (isSameGroup) {
            messageList.add(currentMessage)
        } else {
            // The finished group is flushed before the current message starts the next one, so the
            // rows keep the message order.
            addGroupToList(
                messageList,
                finalList,
                isFirstGroup,
                otherUserId,
                onChangeMeetingPointClicked,
                onMessageFailedClicked
            )
            // Every group flushed after the first one gets false.
            isFirstGroup = false
            messageList += currentMessage
        }
        previousMessage = currentMessage
    }
    if (messageList.isNotEmpty()) {
        // The loop only flushes a group when a new one starts, so the last group is written here.
        addGroupToList(
            messageList,
            finalList,
            isFirstGroup,
            otherUserId,
            onChangeMeetingPointClicked,
            onMessageFailedClicked
        )
    }
    return finalList
}

/**
 * The status row is based on `group.first()` alone and is added before that group's message rows.
 * A FAILED status therefore shows only when it is set on the group's first message.
 */
private fun addGroupToList(
    group: MutableList<ChatMessage>,
    finalList: MutableList<TallyItem>,
    isFirstGroup: Boolean,
    otherUserId: String,
    onChangeMeetingPointClicked: (messageId: String) -> Unit,
    onMessageFailedClicked: (messageId: String) -> Unit
) {
    val chatMessage = group.first()
    val statusItem = when (chatMessage) {
        is ChatMessageText -> when {
            // Failure is checked before sender, so a failed message gets the failed row whatever
            // its sender.
            chatMessage.status == ChatMessage.Status.FAILED -> {
                ChatMessageUserFailedStatusItem(chatMessage.message, onMessageFailedClicked)
            }
            else -> when (chatMessage.sender) {
                ChatMessageText.Sender.SENDER -> {
                    val statusTextResId = R.string.chat_message_status_sent
                    ChatMessageUserStatusItem(chatMessage.createdAt, statusTextResId, isFirstGroup)
                }
                ChatMessageText.Sender.RECEIVER -> {
                    ChatMessageContactStatusItem(chatMessage.createdAt)
                }
            }
        }
        is ChatMessageBot -> null
    }
    if (statusItem != null) {
        finalList += statusItem
    }
    finalList += group.map { it.toTallyItem(otherUserId, onChangeMeetingPointClicked) }
    // The caller keeps adding to this same list. Without clearing it, earlier messages would be
    // written again with every later group.
    group.clear()
}

/**
 * Text messages become a user or contact bubble by sender. Bot messages pick a row type by
 * subtype, and any bot subtype not matched falls back to an empty row.
 */
private fun ChatMessage.toTallyItem(
    otherUserId: String,
    onChangeMeetingPointClicked: (messageId: String) -> Unit
): TallyItem {
    return when (this) {
        is ChatMessageText -> when (sender) {
            ChatMessageText.Sender.SENDER -> {
                ChatMessageUserItem(message)
            }
            ChatMessageText.Sender.RECEIVER -> ChatMessageContactItem(message)
        }
        is ChatMessageBot -> when {
            // A request whose senderId equals the other user's id is shown as the contact's
            // request. Otherwise it is shown as the current user's own request.
            this is ChatMessageBralaNexBot -> if (senderId == otherUserId) {
                ChatMessageBotTripRequestItem(this)
            } else {
                ChatMessageUserBotTripRequestItem(this)
            }
            this is ChatMessageChangeDepartureTimeBot -> ChatMessageBotChangeDepartureTimeItem(
                this.otherUserId,
                this.passengerId,
                this.pickupDate,
                this.tripRequestId,
                onChangeMeetingPointClicked
            )
            // The stored reject reason is a string and is turned into a title resource here.
            this is ChatMessageTripRequestRejected -> ChatMessageBotRejectTripRequestItem(
                this.departureDateTime,
                getTitleResForTripRequestRejectReason(this.rejectReasonRes),
                this.currentUserId,
                otherUserId
            )
            this is ChatMessageChangeMeetingPoint -> ChatMessageBotChangeMeetingPointItem(
                this.otherUserId,
                this.tripRequestId,
                this.passengerId,
                this.meetingPointDateTime,
                this.meetingPointName,
                this.meetingPointType,
                onChangeMeetingPointClicked
            )
            this is ChatMessageTripCompletedBot -> ChatMessageBotTripCompletedItem(this.date)
            else -> ChatMessageBotEmptyItem()
        }
    }
}

/**
 * Matches the string against enum constant names, trying driver reasons before passenger reasons.
 * A name present in both enums resolves to the driver title. A name such as "FOO" that matches
 * neither falls back to `reject_trip_request_reason_other`.
 */
private fun getTitleResForTripRequestRejectReason(rejectReason: String): Int {
    val driverRejectReason =
        TripRequestRejectReasonAsDriverType.values().firstOrNull { it.name == rejectReason }
    val passengerRejectReason =
        TripRequestRejectReasonAsPassengerType.values().firstOrNull { it.name == rejectReason }

    return (if (driverRejectReason != null) driverRejectReason.titleStringRes else passengerRejectReason?.titleStringRes)
        ?: R.string.reject_trip_request_reason_other
}
