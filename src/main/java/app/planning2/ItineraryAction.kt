/*
 * Closed set of itinerary actions where only EditItinerary and EditDepartureTime carry data and
 * the rest are payload-free singletons.
 */
package app.planning2

sealed interface ItineraryAction {

    data class EditItinerary(
        val tripUuid: String
    ) : ItineraryAction

    data class EditDepartureTime(
        val departureLabel: String
    ) : ItineraryAction
    data object EnableTrip : ItineraryAction
    data object DisableTrip : ItineraryAction
    data object RemoveTrip : ItineraryAction
    data object ConsultItinerary : ItineraryAction

    /**
     * The role switches carry no fields, so the object itself names the target role.
     */
    data object SwitchToPassenger : ItineraryAction

    data object SwitchToDriver : ItineraryAction

    data object Unsupported : ItineraryAction
}
