/*
 * Immutable snapshot of one trip request between a driver and a passenger. It holds the scheduled
 * times, both meeting points, payment, status and per-point edit flags. The data class `copy()`
 * derives a changed request.
 */
package app.carpool.model2

import java.time.OffsetDateTime

data class TripRequest(
	val id: String,
	val pickupDateTime: OffsetDateTime,
	val dropOffDateTime: OffsetDateTime,
	val driverDepartureDatetime: OffsetDateTime,
	val passengerPickUpDateTime: OffsetDateTime,
	val pickupMeetingPoint: MeetingPoint2,
	val dropOffMeetingPoint: MeetingPoint2,
	val payment: PaymentDetails,
	val status: TripStatus,
	val cancelledReason: CancelledReason?,
	val driver: PublicUser,
	val passenger: PublicUser,
	val isCancellable: Boolean,
	val isPickupMeetingPointEditable: Boolean,
	val isDropOffMeetingPointEditable: Boolean,
	val receiverStatus: ReceiverStatus2?,
) {

	enum class TripStatus {
		PENDING,
		ACCEPTED,
		LIVE,
		CANCELLED,
		COMPLETED
	}

	/**
	 * Only meaningful alongside a status, since the request field holding it is nullable.
	 */
	enum class CancelledReason {
		DRV_CANCELLED,
		PGR_CANCELLED,
		TIMEOUT,
		ALREADY_TAKEN,
		REJECTED
	}

	enum class ReceiverStatus2 {
		NOT_SENT,
		NOT_SEEN,
		SEEN,
	}
}
