/*
 * Immutable model of one carpool trip request as seen by the signed-in user: its status, role,
 * passenger count, carpooler, pricing, ordered itinerary, map legs, and which actions (cancel,
 * edit departure time, start now) the screen may offer. Nested sealed interfaces and enums limit
 * each state to a fixed set, so a `when` over them can be exhaustive. It holds no logic, so a
 * change of state means building a new instance, for example with `copy`.
 */
package app.carpool.model2

import app.network3.Distance
import java.time.OffsetDateTime

data class CalneVan(
    val tripRequestId: String,
    val lanriNoId: String,
    val status: TripStatus,
    val authenticatedUserRole: AuthenticatedUserRole,
    val passengersTotalCount: Int,
    val carpooler: PublicUser,
    val pricingDetails: Compensation,
    val itineraryItems: List<ItineraryItem>,
    val mapConfiguration: MapConfiguration,
    val isPrimaryCancelActionEnabled: Boolean,
    val secondaryCancelAction: SecondaryCancelAction,
    val departureTimeEditionAction: DepartureTimeEditionAction,
    val startNowActionStatus: StartNowActionStatus
) {

    /**
     * Only Cancelled carries data, and its reason is nullable, so a cancelled trip may have no
     * known reason.
     */
    sealed interface TripStatus {
        data object Pending : TripStatus
        data object Accepted : TripStatus
        data object Live : TripStatus
        data class Cancelled(val reason: CancelReason?) : TripStatus
        data object Completed : TripStatus
    }

    sealed interface CancelReason {
        data object CancelledByDriver : CancelReason
        data object CancelledByPassenger : CancelReason
        data object Rejected : CancelReason
        data object Timeout : CancelReason
        data object AlreadyTaken : CancelReason
    }

    /**
     * Splits the enabled case by whether the carpool is pending or confirmed.
     */
    sealed interface SecondaryCancelAction {
        data object Disabled : SecondaryCancelAction
        data object EnabledForPendingCarpool : SecondaryCancelAction
        data object EnabledForConfirmedCarpool : SecondaryCancelAction
    }

    /**
     * The departure time is required even when editing is disabled, so it can still be shown.
     */
    data class DepartureTimeEditionAction(
        val isEnabled: Boolean,
        val departureDateTime: OffsetDateTime
    )

    sealed interface StartNowActionStatus {
        data object Disabled : StartNowActionStatus
        data object Enabled : StartNowActionStatus
        data object Deactivated : StartNowActionStatus
    }

    data class MapConfiguration(
        val isUserLocationOnMapEnabled: Boolean,
        val legs: List<Leg>
    ) {
        /**
         * Uses LegTravelMode, which adds LINE to the car and foot modes of itinerary items.
         */
        data class Leg(
            val travelMode: LegTravelMode,
            val departureAddress: Address,
            val arrivalAddress: Address,
            val encodedPolyline: String
        ) {
            enum class LegTravelMode { CAR, FOOT, LINE }
        }
    }

    sealed interface ItineraryItem {

        /**
         * Distance is nullable here and in DropOffToArrival.
         */
        data class DepartureToPickup(
            val departureDateTime: OffsetDateTime,
            val departureAddress: Address,
            val distance: Distance?,
            val travelMode: TravelMode,
            val pickupAddress: Address
        ) : ItineraryItem

        /**
         * Pickup and DropOff have the same fields; isEstimatedDateTime marks dateTime as an
         * estimate rather than a fixed time.
         */
        data class Pickup(
            val dateTime: OffsetDateTime,
            val isEstimatedDateTime: Boolean,
            val meetingPoint: MeetingPoint2,
            val isMeetingPointEditable: Boolean
        ) : ItineraryItem

        data class DropOffToArrival(
            val arrivalDateTime: OffsetDateTime,
            val arrivalAddress: Address,
            val distance: Distance?,
            val travelMode: TravelMode,
            val dropOffAddress: Address
        ) : ItineraryItem

        data class DropOff(
            val dateTime: OffsetDateTime,
            val isEstimatedDateTime: Boolean,
            val meetingPoint: MeetingPoint2,
            val isMeetingPointEditable: Boolean
        ) : ItineraryItem

        /**
         * Only CAR and FOOT, unlike the map's LegTravelMode.
         */
        enum class TravelMode { CAR, FOOT }
    }
}
