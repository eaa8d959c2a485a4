package app.carpool.model2

import app.network3.Distance
import app.network3.Duration2
import java.time.OffsetDateTime

data class TripRequestRoute(
	val segments: List<Segment>,
) {

	/**
	 * Each segment holds its own endpoints and times; nothing here checks that consecutive
	 * segments join.
	 */
	data class Segment(
		val travelMode: TravelMode,
		val departureDateTime: OffsetDateTime,
		val departureAddress: Address2,
		val arrivalDateTime: OffsetDateTime,
		val arrivalAddress: Address2,
		val distance: Distance,
		val duration: Duration2,
		val encodedPolyline: String,
	) {
		enum class TravelMode {
			FOOT,
			CAR,
			LINE,
		}
	}
}
