/*
 * Gives a carpooler's location either as coordinates or as a place id; being sealed, a when over
 * it must cover both.
 */
package app.carpool.model

sealed interface LocationInput {
    data class CurrentLocation(val carpoolerId: String, val latitude: Double, val longitude: Double) : LocationInput
    data class Place(val carpoolerId: String, val placeId: String) : LocationInput
}
