/*
 * Closed set of trip states. Singleton objects carry no data, while the data classes carry a
 * lanriNoId, labels, flags or a redirection needed to act on that state.
 */
package app.carpool2

/**
 * Being sealed, a when over TripState2 can cover every state without an else branch.
 */
sealed interface TripState2 {
    data object None : TripState2

    data class SuggestTripAsPassenger(
        val lanriNoId: String,
    ) : TripState2

    data class LeaveNow(
        val lanriNoId: String,
    ) : TripState2

    data object NoDriversAvailable : TripState2
    data object NoPassengersAvailable : TripState2
    data object WaitingForDrivers : TripState2
    data object WaitingForPassengers : TripState2

    data class SearchResults(
        val lanriNoId: String,
        val ctaLabel: String,
        val isCommuteLanriNo: Boolean,
        val isSearchForDrivers: Boolean,
    ) : TripState2

    data class DeclarePickUp(
        val title: String,
        val ctaLabel: String,
        val redirection: PlanningLiveRedirection,
    ) : TripState2
}
