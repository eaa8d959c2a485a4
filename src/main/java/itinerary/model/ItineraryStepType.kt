/*
 * Marks each itinerary step as a pickup, drop-off or arrival.
 */
package itinerary.model

enum class ItineraryStepType {
    PICKUP,
    DROPOFF,
    ARRIVAL
}
