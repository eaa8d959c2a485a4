/*
 * Closed set of planning actions; a when over PlanningAction can be exhaustive without an else
 * branch.
 */
package app.carpool2

import app.network3.GeoPoint
import java.time.OffsetDateTime

sealed interface PlanningAction {
    data class ProcessOneShotSearch(
        val departureLocation: GeoPoint,
        val arrivalLocation: GeoPoint,
        val departureDateTime: OffsetDateTime?
    ) : PlanningAction

    data class SuggestRequestsSending(
        val lanriNoId: String,
        val isDriving: Boolean
    ) : PlanningAction

    /**
     * Either endpoint may be null here, unlike in ProcessOneShotSearch.
     */
    data class ProcessOneShotSearchFromGoogleMaps(
        val pickup: GeoPoint?,
        val dropOff: GeoPoint?
    ) : PlanningAction
}
