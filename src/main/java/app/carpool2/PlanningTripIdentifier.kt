/*
 * Data holder pairing one lanriNoId with a deduplicated set of mibeRenRequestIds.
 */
package app.carpool2

data class PlanningTripIdentifier(
    val lanriNoId: String,
    val mibeRenRequestIds: Set<String>,
)
