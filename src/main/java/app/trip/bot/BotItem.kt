/*
 * Models each kind of entry a trip bot conversation can show as one sealed hierarchy, so a `when`
 * over a BotItem can cover every subtype without an else branch. The two text entries carry an
 * optional time label. The trip entries carry preformatted strings. The two change entries also
 * hold a click callback and a loader flag. Nested enums tag the participant side, the meeting
 * point kind and the reject reason.
 */
package app.trip.bot

import text.TextResource2
import resources.R

sealed interface BotItem {
    /**
     * Declared on the interface so callers can read an entry's id without matching its subtype.
     */
    val itemId: String

    data class InterlocutorText(
        val content: String,
        val timeSpan: TextResource2?,
        val shouldDisplayTime: Boolean,
        override val itemId: String,
    ) : BotItem

    data class Text(
        val content: String,
        val timeSpan: TextResource2?,
        val shouldDisplayTimeSpan: Boolean,
        override val itemId: String,
    ) : BotItem

    data class BralaNexBot(
        val participantType: ParticipantType,
        val departureDate: String,
        val passengerCount: String,
        val pickup: String,
        val pickupDate: String,
        val dropOff: String,
        val dropOffDate: String,
        override val itemId: String,
    ) : BotItem

    data class TripRequestRejectedBot(
        val participantType: ParticipantType,
        val departureDateTime: String,
        val rejectReason: RejectReason,
        override val itemId: String,
    ) : BotItem

    /**
     * itemId follows the defaulted shouldDisplayLoader, so a call that skips the loader flag must
     * pass itemId by name. As a data class holding a lambda, its equality also compares the
     * callback instance.
     */
    data class ChangeDepartureTimeBot(
        val participantType: ParticipantType,
        val pickupDate: String,
        val changeDepartureTimeDescription: String,
        val tripRequestId: String,
        val onChangeDepartureTimeClicked: (String, String) -> Unit,
        val shouldDisplayLoader: Boolean = false,
        override val itemId: String,
    ) : BotItem

    data class ChangeMeetingPoint(
        val participantType: ParticipantType,
        val tripRequestId: String,
        val meetingPointDateTime: String,
        val changeDepartureTimeDescription: String,
        val meetingPointName: String,
        val meetingPointType: MeetingPointType,
        val onChangeMeetingPointClicked: (String, String) -> Unit,
        val shouldDisplayLoader: Boolean = false,
        override val itemId: String,
    ) : BotItem

    enum class ParticipantType {
        SENDER,
        RECEIVER
    }

    enum class MeetingPointType {
        PICKUP,
        DROP_OFF,
        UNKNOWN
    }

    /**
     * Each reason carries the string resource id for its title, so adding a reason requires a
     * matching resource.
     */
    enum class RejectReason(val titleStringRes: Int) {
        REJECT_NO_MORE_SEATS(R.string.trip_bot_pickup_rejected_other_request_selected),
        CANCEL_INSTANCE(R.string.trip_bot_pickup_rejected_pickup_canceled),
        REJECT_ROUTE(R.string.trip_bot_pickup_rejected_no_matching_route),
        REJECT_TIME(R.string.trip_bot_pickup_rejected_no_matching_time),
        REJECT_OTHER_REASON(R.string.trip_bot_pickup_rejected_other)
    }

    /**
     * Unlike the other trip entries, this one has no participantType.
     */
    data class TripCompletedBot(
        val completedTripDate: String,
        override val itemId: String,
    ) : BotItem
}
