/*
 * Closed set of planning outcomes. Two data objects signal that no drivers or no passengers are
 * available, and the data classes carry a lanriNoId or tripRequestId plus the labels needed to
 * act.
 */
package planning.action

sealed interface PlanningAction {

    data object NoDriversAvailable : PlanningAction

    data object NoPassengersAvailable : PlanningAction

    data class SuggestTripAsPassenger(
        val lanriNoId: String
    ) : PlanningAction

    data class LeaveNow(val lanriNoId: String) : PlanningAction

    data class DeclarePickUp(val title: String, val ctaLabel: String, val tripRequestId: String) : PlanningAction

    /**
     * Two flags tell commute searches apart and say whether drivers are searched.
     */
    data class SearchResults(
        val lanriNoId: String,
        val ctaLabel: String,
        val isCommuteLanriNo: Boolean,
        val isSearchForDrivers: Boolean,
    ) : PlanningAction

}
