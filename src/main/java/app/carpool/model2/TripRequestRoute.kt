/*
 * Route of a trip request as an ordered list of segments. Each segment carries its travel mode,
 * endpoints with times, distance, duration and encoded polyline.
 */
package app.carpool.model2

import app.network3.Distance
import kotlin.time.Duration
import java.time.OffsetDateTime

data class TripRequestRoute(
	val segments: List<Segment>,
) {

	data class Segment(
		val travelMode: TravelMode,
		val departureDateTime: OffsetDateTime,
		val departureAddress: Address,
		val arrivalDateTime: OffsetDateTime,
		val arrivalAddress: Address,
		val distance: Distance,
		val duration: Duration,
		val encodedPolyline: String,
	) {
		enum class TravelMode {
			FOOT,
			CAR,
			LINE,
		}
	}
}
