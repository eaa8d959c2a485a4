/*
 * Converts chat domain messages (BotMessage variants) into UI list items (BotItem), turning dates
 * and times into display strings and translating enums between the two models. toUiMessage is the
 * only public entry point. It dispatches on the message subtype and calls the private helpers for
 * timestamps and enum translation. The click callbacks it receives are handed only to the
 * change-departure-time and change-meeting-point items. The injected formatter is the only state
 * and is used just for text-message timestamps.
 */
package chat.viewmodel

import app.chat2.BotMessage
import app.quickstart.common.ExtraResourceIds
import app.trip.bot.BotItem
import com.syleto.squirrel.android.chat.presentation.ui.RelativeTimeFormatter
import androidx.core.os.formatDayMonthYear
import androidx.core.os.formatShortTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import resourceid.StringIds
import text.TextResource2

class ChatMessageMapper(
    private val timeSpanFormatter: RelativeTimeFormatter
) {

    /**
     * Checks the last-sender-message case first, so a message that is both last overall and last
     * in its group gets the status variant (two resource ids plus the formatted time) rather than
     * the plain time. If neither flag is set it returns null.
     */
    private fun buildSenderTimestamp(
        createdAt: OffsetDateTime,
        isLastInGroup: Boolean,
        isLastSenderMessage: Boolean
    ): TextResource2? {
        return when {
            isLastSenderMessage -> TextResource2(
                ExtraResourceIds.lastMessageTimeWithStatus,
                ExtraResourceIds.messageStatus,
                timeSpanFormatter.format(createdAt)
            )

            isLastInGroup -> TextResource2(
                StringIds.messageTime,
                timeSpanFormatter.format(createdAt)
            )

            else -> null
        }
    }

    /**
     * Either flag yields the plain time resource. Unlike the sender side, there is no status
     * variant, so the last message looks the same as any other group-ending message.
     */
    private fun buildReceiverTimestamp(
        createdAt: OffsetDateTime,
        isLastInGroup: Boolean,
        isLastMessage: Boolean
    ): TextResource2? {
        return when {
            isLastMessage || isLastInGroup -> TextResource2(
                StringIds.messageTime,
                timeSpanFormatter.format(createdAt)
            )

            else -> null
        }
    }

    /**
     * The parameter is nullable, so a null type goes to the else branch and becomes UNKNOWN, as
     * does any other value.
     */
    private fun mapRouteType(type: BotMessage.MeetingPointType?): BotItem.MeetingPointType = when (type) {
        BotMessage.MeetingPointType.PICKUP -> BotItem.MeetingPointType.PICKUP
        BotMessage.MeetingPointType.DROP_OFF -> BotItem.MeetingPointType.DROP_OFF
        else -> BotItem.MeetingPointType.UNKNOWN
    }

    /**
     * This when has no else branch, so adding a ParticipantType value stops compilation here until
     * it is mapped.
     */
    private fun mapParticipantRole(type: BotMessage.ParticipantType) = when (type) {
        BotMessage.ParticipantType.SENDER -> BotItem.ParticipantType.SENDER
        BotMessage.ParticipantType.RECEIVER -> BotItem.ParticipantType.RECEIVER
    }

    /**
     * REJECT_MEETING_POINT maps to REJECT_ROUTE, and UNKNOWN is folded into REJECT_OTHER_REASON,
     * so the UI cannot tell an unknown reason from an explicit other reason.
     */
    private fun mapRejectReason(reason: BotMessage.RejectionReason) = when (reason) {
        BotMessage.RejectionReason.CANCEL_INSTANCE -> BotItem.RejectReason.CANCEL_INSTANCE
        BotMessage.RejectionReason.REJECT_MEETING_POINT -> BotItem.RejectReason.REJECT_ROUTE
        BotMessage.RejectionReason.REJECT_TIME -> BotItem.RejectReason.REJECT_TIME
        BotMessage.RejectionReason.REJECT_NO_MORE_SEATS -> BotItem.RejectReason.REJECT_NO_MORE_SEATS
        BotMessage.RejectionReason.REJECT_OTHER_REASON -> BotItem.RejectReason.REJECT_OTHER_REASON
        BotMessage.RejectionReason.UNKNOWN -> BotItem.RejectReason.REJECT_OTHER_REASON
    }

    fun toUiMessage(
        chatMessage: BotMessage,
        onChangeDepartureTimeClicked: (tripRequestId: String, newDepartureTime: String) -> Unit,
        onChangeMeetingPointClicked: (tripRequestId: String, meetingPointKey: String) -> Unit,
    ): BotItem {
        // The when is used as an expression with no else branch, so every BotMessage subtype must
        // have a branch here.
        return when (chatMessage) {
            is BotMessage.Text -> {
                val createdAt = chatMessage.createdAt
                when (chatMessage.participantType) {
                    BotMessage.ParticipantType.SENDER -> {
                        val text = chatMessage.content.trim()
                        // createdAt may be null; in that case no timestamp resource is built for
                        // either participant type.
                        val dateTime = createdAt?.let {
                            buildSenderTimestamp(
                                it,
                                chatMessage.isLastInGroup,
                                chatMessage.isLastMessage,
                            )
                        }
                        // This flag is computed independently of dateTime, so it can be true while
                        // timeSpan is null when createdAt is missing.
                        val showDateTime = chatMessage.isLastMessage || chatMessage.isLastInGroup

                        BotItem.Text(
                            content = text,
                            timeSpan = dateTime,
                            shouldDisplayTimeSpan = showDateTime,
                            itemId = chatMessage.content + "$createdAt"
                        )
                    }

                    BotMessage.ParticipantType.RECEIVER -> {
                        val text = chatMessage.content.trim()
                        val dateTime = createdAt?.let {
                            buildReceiverTimestamp(
                                it,
                                chatMessage.isLastInGroup,
                                chatMessage.isLastMessage
                            )
                        }
                        val showDateTime = chatMessage.isLastMessage || chatMessage.isLastInGroup

                        BotItem.InterlocutorText(
                            content = text,
                            timeSpan = dateTime,
                            shouldDisplayTime = showDateTime,
                            itemId = chatMessage.content + "$createdAt"
                        )
                    }
                }
            }

            is BotMessage.ChangeDepartureTimeBot -> {
                // pickupDate is split into a day-month-year string and a short time string, and
                // the time goes into the description field.
                BotItem.ChangeDepartureTimeBot(
                    participantType = mapParticipantRole(chatMessage.participantType),
                    pickupDate = chatMessage.pickupDate.toLocalDate().formatDayMonthYear(),
                    changeDepartureTimeDescription = chatMessage.pickupDate.toLocalTime().formatShortTime(),
                    tripRequestId = chatMessage.tripRequestId,
                    onChangeDepartureTimeClicked = onChangeDepartureTimeClicked,
                    itemId = chatMessage.tripRequestId + chatMessage.pickupDate.toString()
                )
            }

            is BotMessage.ChangeMeetingPoint -> {
                // This follows the same split as the departure-time item. The meeting point's time
                // also goes into a field named changeDepartureTimeDescription.
                BotItem.ChangeMeetingPoint(
                    participantType = mapParticipantRole(chatMessage.participantType),
                    tripRequestId = chatMessage.tripRequestId,
                    meetingPointDateTime = chatMessage.meetingPointDateTime
                        .toLocalDate()
                        .formatDayMonthYear(),
                    changeDepartureTimeDescription = chatMessage.meetingPointDateTime
                        .toLocalTime()
                        .formatShortTime(),
                    meetingPointName = chatMessage.meetingPointName,
                    meetingPointType = mapRouteType(chatMessage.meetingPointType),
                    onChangeMeetingPointClicked = onChangeMeetingPointClicked,
                    itemId = chatMessage.tripRequestId + chatMessage.meetingPointDateTime.toString()
                )
            }

            is BotMessage.BralaNexBot -> {
                // passengerCount is turned into a string. Pickup and drop-off keep only their time
                // parts, while departureDate supplies the date.
                BotItem.BralaNexBot(
                    participantType = mapParticipantRole(chatMessage.participantType),
                    passengerCount = chatMessage.passengerCount.toString(),
                    departureDate = chatMessage.departureDate.toLocalDate().formatDayMonthYear(),
                    pickup = chatMessage.pickup,
                    pickupDate = chatMessage.pickupDate.toLocalTime().formatShortTime(),
                    dropOff = chatMessage.dropoff,
                    dropOffDate = chatMessage.dropoffDate.toLocalTime().formatShortTime(),
                    itemId = chatMessage.departureDate.toString()
                )
            }

            is BotMessage.TripCompletedBot -> {
                // Formats with the JDK localized MEDIUM date style in the default locale, not the
                // formatDayMonthYear helper used elsewhere, so this date may appear in a different
                // pattern.
                BotItem.TripCompletedBot(
                    completedTripDate = chatMessage.tripCompletedDate.toLocalDate()
                        .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)),
                    itemId = chatMessage.tripCompletedDate.toString()
                )
            }

            is BotMessage.TripRequestRejectedBot -> {
                // The sender's departure date is shown with the same MEDIUM localized style. Its
                // toString alone serves as the item id.
                BotItem.TripRequestRejectedBot(
                    participantType = mapParticipantRole(chatMessage.participantType),
                    departureDateTime = chatMessage.tripRequestSenderDepartureDate
                        .toLocalDate()
                        .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)),
                    rejectReason = mapRejectReason(chatMessage.rejectionReason),
                    itemId = chatMessage.tripRequestSenderDepartureDate.toString()
                )
            }
        }
    }
}
