/*
 * Holds the departure trip, the optional return trip and the route that are sent together when
 * replacing trips.
 */
package trip.roundtrip

import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.Trip

data class RoundTripToCreateOrUpdate(
    val departureTrip: Trip,
    val returnTrip: Trip?,
    val route: Route?,
    val isOnBoardingInfoEnabled: Boolean
)
