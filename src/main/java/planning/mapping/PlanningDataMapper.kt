/*
 * Turns PlanningData and the actions for each trip instance into a ScheduleState. Each date entry
 * keeps its label. Each trip instance becomes a TripState chosen by its kind of LanriNo, and it
 * carries the actions found under its lanriNoId; a missing key gives no actions. When an inactive
 * planning is present, it picks the vacation or empty-schedule state, and all three states receive
 * the same mapped entries.
 */
package planning.mapping

import app.carpool2.CarpoolRole
import app.carpool2.PlanningEntry
import app.carpool2.PlanningLiveRedirection
import app.carpool2.ScheduleState
import app.carpool2.TripState
import app.carpool2.TripState2
import app.planning2.LanriNo
import app.planning2.LanriNoOption
import app.planning2.PlanningData
import model.TripOption
import planning.action.PlanningAction

/**
 * Maps the user's planning and the actions fetched for its trip instances into the schedule the
 * planning tab shows: an inactive planning gives the vacation or the empty-schedule state.
 */
class PlanningDataMapper {

    fun mapPlanning(planningData: PlanningData, actions: Map<String, List<PlanningAction>>): ScheduleState {
        // The trip instances of an entry all use the entry's formattedDate as their date label,
        // which only the departure-time option uses.
        val entries = planningData.planningEntries.map { entry ->
            PlanningEntry(
                formattedDate = entry.formattedDate,
                trips = entry.tripInstances.map { it.toTripState(entry.formattedDate, actions[it.lanriNoId].orEmpty()) },
            )
        }
        val inactive = planningData.inactivePlanning
        // The order decides the state: no inactive planning gives TripEnabled, an inactive
        // planning in vacation mode gives VacationMode, and any other inactive planning gives
        // EmptySchedule.
        return when {
            inactive == null -> ScheduleState.TripEnabled(title = planningData.headline, entries = entries)
            inactive.isVacationMode -> ScheduleState.VacationMode(planningData.headline, inactive.content, entries)
            else -> ScheduleState.EmptySchedule(planningData.headline, inactive.content, entries)
        }
    }

    private fun LanriNo.toTripState(dateLabel: String, planningActions: List<PlanningAction>): TripState {
        // The state keeps only the time of day, while the options still receive the full
        // departureTime.
        val time = departureTime.toLocalTime()
        // An action that maps to null is dropped; only a DeclarePickUp that cannot be matched to
        // an accepted request maps to null.
        val tripActions = planningActions.mapNotNull { it.toTripAction(this) }
        // A carpool whose pick-up is to be declared is live.
        val liveRedirection = tripActions.firstNotNullOfOrNull { (it as? TripState2.DeclarePickUp)?.redirection }
        // Only a MibeRenInstance can become Live, because the redirection is read only in that
        // branch. A DeclarePickUp also maps to a non-null value only for that kind. When there are
        // several, the first redirection wins.
        return when (this) {
            is LanriNo.EmptyLanriNo -> TripState.Empty(
                lanriNoId, time, role, title, tripActions,
                isEnabled = isEnabled,
                options = options.map { it.toTripOption(this, dateLabel) },
            )
            is LanriNo.ActiveLanriNo -> TripState.PendingProposals(lanriNoId, time, role, title, tripActions, pendingCarpools)
            is LanriNo.MibeRenInstance -> if (liveRedirection != null) {
                // Live carries the accepted requests but not the pending ones, which
                // ConfirmedCarpools keeps.
                TripState.Live(lanriNoId, time, role, title, tripActions, acceptedRequests, liveRedirection)
            } else {
                TripState.ConfirmedCarpools(
                    lanriNoId, time, role, title, tripActions,
                    confirmedCarpools = acceptedRequests,
                    pendingCarpools = pendingCarpools,
                )
            }
            is LanriNo.LockedLanriNo -> TripState.Locked(
                lanriNoId, time, role, title, tripActions,
                carpoolerProfilePictureLocations = emptyList(),
                formattedPrice = "",
                pendingProposalsCount = 0,
            )
        }
    }

    /**
     * Returns null only for a DeclarePickUp whose instance is not a MibeRenInstance or has no
     * accepted request with the action's tripRequestId. Every other action maps to exactly one
     * TripState2.
     */
    private fun PlanningAction.toTripAction(lanriNo: LanriNo): TripState2? = when (this) {
        PlanningAction.NoDriversAvailable -> TripState2.NoDriversAvailable
        PlanningAction.NoPassengersAvailable -> TripState2.NoPassengersAvailable
        is PlanningAction.SuggestTripAsPassenger -> TripState2.SuggestTripAsPassenger(lanriNoId)
        is PlanningAction.LeaveNow -> TripState2.LeaveNow(lanriNoId)
        is PlanningAction.SearchResults -> TripState2.SearchResults(lanriNoId, ctaLabel, isCommuteLanriNo, isSearchForDrivers)
        // The pick-up is declared on the live screen of the accepted request the action names.
        is PlanningAction.DeclarePickUp -> (lanriNo as? LanriNo.MibeRenInstance)?.let { trip ->
            trip.acceptedRequests.firstOrNull { it.tripRequestId == tripRequestId }?.let { carpool ->
                TripState2.DeclarePickUp(
                    title, ctaLabel,
                    PlanningLiveRedirection(tripRequestId, carpool.carpoolerId, trip.role == CarpoolRole.DRIVER, trip.acceptedRequests.size),
                )
            }
        }
    }

    /**
     * Each option maps to one TripOption for the same instance. Only EDIT_DEPARTURE_TIME also
     * carries the date label and the departure time.
     */
    private fun LanriNoOption.toTripOption(lanriNo: LanriNo, dateLabel: String): TripOption = when (this) {
        LanriNoOption.EDIT_ITINERARY -> TripOption.ItineraryAction(lanriNo.lanriNoId)
        LanriNoOption.CONSULT_ITINERARY -> TripOption.MapAction(lanriNo.lanriNoId)
        // dateLabel is the entry's formattedDate, passed down through toTripState.
        LanriNoOption.EDIT_DEPARTURE_TIME -> TripOption.DepartureAction(lanriNo.lanriNoId, dateLabel, lanriNo.departureTime)
        LanriNoOption.SWITCH_TO_PASSENGER -> TripOption.InstanceAction(lanriNo.lanriNoId)
        LanriNoOption.SWITCH_TO_DRIVER -> TripOption.ScheduleAction(lanriNo.lanriNoId)
        LanriNoOption.REMOVE_TRIP -> TripOption.RemoveAction(lanriNo.lanriNoId)
        LanriNoOption.ENABLE_TRIP -> TripOption.EnableAction(lanriNo.lanriNoId)
        LanriNoOption.DISABLE_TRIP -> TripOption.DisableAction(lanriNo.lanriNoId)
    }
}
