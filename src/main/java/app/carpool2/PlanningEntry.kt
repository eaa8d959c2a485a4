/*
 * Groups trip states under one preformatted date label for the planning list.
 */
package app.carpool2

data class PlanningEntry(
    val formattedDate: String,
    val trips: List<TripState>
)
