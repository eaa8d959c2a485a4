/*
 * Closed set of singleton trip actions, so a `when` over them can be exhaustive without an else
 * branch.
 */
package app.carpool.model2

sealed interface TripAction {

	data object ShowAvailableDrivers : TripAction
	data object ShowAvailablePassengers : TripAction
	data object SuggestTripAsPassenger : TripAction
	data object ChangeDepartureTime : TripAction
	data object StartNow : TripAction
	data object Unsupported : TripAction
}
