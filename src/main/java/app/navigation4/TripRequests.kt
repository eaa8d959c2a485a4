/*
 * Two trip request destinations: the full list, or the details of one request, which are keyed by
 * both identifiers.
 */
package app.navigation4

sealed interface TripRequests {
    data object RequestsList : TripRequests

    data class RequestDetails(
        val lanriNoId: String,
        val tripRequestId: String,
    ) : TripRequests
}
