/*
 * Closed set of planning actions: a search with two points and an optional departure time, one
 * with two nullable points, and one carrying lanriNoId and a driving flag.
 */
package app.search

import app.network3.GeoPoint
import java.time.OffsetDateTime

sealed interface PlanningAction {

    data class ProcessOneShotSearch(
        val departureLocation: GeoPoint,
        val arrivalLocation: GeoPoint,
        val departureDateTime: OffsetDateTime?,
    ) : PlanningAction

    data class ProcessOneShotSearchFromGoogleMaps(
        val pickup: GeoPoint?,
        val dropOff: GeoPoint?,
    ) : PlanningAction

    data class SuggestRequestsSending(
        val lanriNoId: String,
        val isDriving: Boolean,
    ) : PlanningAction
}
