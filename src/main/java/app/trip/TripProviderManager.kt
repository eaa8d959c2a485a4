/*
 * Builds one ReplaceTripRequest from the departure trip, the optional return trip and the optional
 * route, sends it through SquirrelApi, and maps the first answer to a RoundTrip with its
 * onboarding info.
 */
package app.trip

import com.syleto.squirrel.common.SquirrelApi
import com.syleto.squirrel.common.model.RoundTrip
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.Trip
import com.syleto.squirrel.common.net.api.ReplaceTripRequest
import com.syleto.squirrelv2.domain.trip.ReplaceTripResult
import io.reactivex.Single

/**
 * Saves the user's round trip: the departure trip's places, role and pause, both schedules and the
 * chosen route replace the trips the user had.
 */
class TripProviderManager(private val api: SquirrelApi) {

    /**
     * Both place ids are force-unwrapped while the request is built, so a departure address
     * without a placeId throws on this call, before any Single exists. A missing return trip or
     * route is sent as null, and a route goes as a one-item list. firstOrError fails the Single if
     * the call ends without an answer.
     */
    fun replaceTrips(
        requestId: String,
        departureTrip: Trip,
        returnTrip: Trip?,
        route: Route?,
        isOnBoardingInfoEnabled: Boolean
    ): Single<ReplaceTripResult> =
        api.replaceTrip(
            ReplaceTripRequest(
                uuid = requestId,
                departurePlaceId = departureTrip.departureAddress.placeId!!,
                arrivalPlaceId = departureTrip.arrivalAddress.placeId!!,
                departureSchedules = departureTrip.scheduleEntries,
                returnSchedules = returnTrip?.scheduleEntries,
                departureRoutes = route?.let { listOf(it) },
                driving = departureTrip.driving,
                disabledUntil = departureTrip.disabledUntil,
                onboardingInfo = isOnBoardingInfoEnabled
            )
        )
            .firstOrError()
            .map { ReplaceTripResult(RoundTrip(it.departureTrip, it.returnTrip), it.onboardingInfo) }
}
