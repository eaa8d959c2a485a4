/*
 * Closed set of trip-screen actions, where every case except Unsupported carries a lanriNoId.
 */
package app.planning2

sealed interface TripScreenAction {

    /**
     * lanriNoId is private here, so callers cannot read it, unlike in the other cases, though it
     * still takes part in equals and hashCode.
     */
    data class ChangeDepartureTime(private val lanriNoId: String) : TripScreenAction

    data class StartNow(val lanriNoId: String) : TripScreenAction

    /**
     * This case has the same four fields as ShowAvailablePassengers, and its title may be null.
     */
    data class ShowAvailableDrivers(
        val lanriNoId: String,
        val title: String?,
        val isRequestsSuggestionEnabled : Boolean,
        val isCommuteLanriNo : Boolean
    ) : TripScreenAction

    data class ShowAvailablePassengers(
        val lanriNoId: String,
        val title: String?,
        val isRequestsSuggestionEnabled: Boolean,
        val isCommuteLanriNo : Boolean
    ) : TripScreenAction

    data class SuggestTripAsPassenger(val lanriNoId: String) : TripScreenAction

    data object Unsupported : TripScreenAction
}
