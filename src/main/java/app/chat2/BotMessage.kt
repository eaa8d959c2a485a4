/*
 * Models chat messages as a sealed set of variants: one plain text message and several structured
 * bot notices about trips and trip requests. Every variant exposes a nullable creation time and a
 * participant side, so callers can order or align messages without checking which variant they
 * hold. Because the interface is sealed, a `when` over BotMessage can cover all variants without
 * an else branch.
 */
package app.chat2

import java.time.OffsetDateTime

sealed interface BotMessage {

    /**
     * This is nullable in every variant, so code that sorts or formats messages by time must
     * handle a missing value.
     */
    val createdAt: OffsetDateTime?

    val participantType: ParticipantType

    enum class ParticipantType { SENDER, RECEIVER }

    /**
     * Both grouping flags default to false. This class only stores them, so whoever builds the
     * message must set them.
     */
    data class Text(
        val messageId: String,
        override val createdAt: OffsetDateTime?,
        override val participantType: ParticipantType,
        val content: String,
        val isLastInGroup: Boolean = false,
        val isLastMessage: Boolean = false,
    ) : BotMessage

    data class BralaNexBot(
        val messageId: String,
        override val createdAt: OffsetDateTime?,
        override val participantType: ParticipantType,
        val senderId: String,
        val departureDate: OffsetDateTime,
        val passengerCount: Int,
        val pickup: String,
        val pickupDate: OffsetDateTime,
        val dropoff: String,
        val dropoffDate: OffsetDateTime,
    ) : BotMessage

    data class ChangeMeetingPoint(
        val messageId: String,
        override val createdAt: OffsetDateTime?,
        override val participantType: ParticipantType,
        val tripRequestId: String,
        val passengerId: String,
        val meetingPointDateTime: OffsetDateTime,
        val meetingPointName: String,
        val meetingPointType: MeetingPointType?
    ) : BotMessage

    /**
     * ChangeMeetingPoint holds this as nullable, so a meeting point change may carry null instead
     * of either value.
     */
    enum class MeetingPointType {
        PICKUP, DROP_OFF
    }

    data class ChangeDepartureTimeBot(
        val messageId: String,
        override val createdAt: OffsetDateTime?,
        override val participantType: ParticipantType,
        val driverId: String,
        val tripRequestId: String,
        val passengerId: String,
        val pickupDate: OffsetDateTime
    ) : BotMessage

    data class TripCompletedBot(
        val messageId: String,
        override val createdAt: OffsetDateTime?,
        override val participantType: ParticipantType,
        val tripCompletedDate: OffsetDateTime,
    ) : BotMessage

    data class TripRequestRejectedBot(
        val messageId: String,
        override val createdAt: OffsetDateTime?,
        override val participantType: ParticipantType,
        val tripRequestSenderId: String,
        val tripRequestSenderDepartureDate: OffsetDateTime,
        val tripRequestId: String,
        val rejectionReason: RejectionReason,
    ) : BotMessage

    /**
     * UNKNOWN gives a value for reasons that fit none of the other five.
     */
    enum class RejectionReason {
        CANCEL_INSTANCE,
        REJECT_MEETING_POINT,
        REJECT_TIME,
        REJECT_NO_MORE_SEATS,
        REJECT_OTHER_REASON,
        UNKNOWN
    }

}
