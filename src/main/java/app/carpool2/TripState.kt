/*
 * Each case of the planning tab's trip instance says which carpools it has. All cases share the
 * id, time, role, title, actions and two counters through the interface, so these can be read
 * without matching. Each case then adds its own data: options, locked price and pictures, a
 * pending count, pending proposals, confirmed carpools, or a live redirection. Only the counter
 * defaults differ between cases.
 */
package app.carpool2

import java.time.LocalTime
import model.TripOption

/**
 * A trip instance of the planning as the planning tab shows it: each state says which carpools the
 * trip has; [actions] are the trip's planning actions.
 */
sealed interface TripState {
    val lanriNoId: String
    val time: LocalTime
    val authenticatedUserRole: CarpoolRole
    val title: String
    /**
     * Defaults to true in ConfirmedCarpools and Live and to false in every other case; a caller
     * may still pass another value.
     */
    val hasConfirmedRequests: Boolean
    /**
     * Must be passed for OnlyPendingReceivedRequests; every other case defaults it to 0.
     */
    val pendingReceivedRequestsCount: Int
    val actions: List<TripState2>

    /**
     * Adds the trip options and an enabled flag.
     */
    data class Empty(
        override val lanriNoId: String,
        override val time: LocalTime,
        override val authenticatedUserRole: CarpoolRole,
        override val title: String,
        override val actions: List<TripState2>,
        val isEnabled: Boolean,
        val options: List<TripOption>,
        override val hasConfirmedRequests: Boolean = false,
        override val pendingReceivedRequestsCount: Int = 0,
    ) : TripState

    /**
     * Adds the carpoolers' pictures, the formatted price and a count of pending proposals.
     */
    data class Locked(
        override val lanriNoId: String,
        override val time: LocalTime,
        override val authenticatedUserRole: CarpoolRole,
        override val title: String,
        override val actions: List<TripState2>,
        val carpoolerProfilePictureLocations: List<String>,
        val formattedPrice: String,
        val pendingProposalsCount: Int,
        override val hasConfirmedRequests: Boolean = false,
        override val pendingReceivedRequestsCount: Int = 0,
    ) : TripState

    /**
     * The only case that carries just the shared fields, with its count required.
     */
    data class OnlyPendingReceivedRequests(
        override val lanriNoId: String,
        override val time: LocalTime,
        override val authenticatedUserRole: CarpoolRole,
        override val title: String,
        override val actions: List<TripState2>,
        override val pendingReceivedRequestsCount: Int,
        override val hasConfirmedRequests: Boolean = false,
    ) : TripState

    /**
     * Adds the pending carpools, which are required here.
     */
    data class PendingProposals(
        override val lanriNoId: String,
        override val time: LocalTime,
        override val authenticatedUserRole: CarpoolRole,
        override val title: String,
        override val actions: List<TripState2>,
        val pendingCarpools: PendingCalneVan,
        override val hasConfirmedRequests: Boolean = false,
        override val pendingReceivedRequestsCount: Int = 0,
    ) : TripState

    /**
     * Here the pending carpools are optional and sit beside the confirmed ones.
     */
    data class ConfirmedCarpools(
        override val lanriNoId: String,
        override val time: LocalTime,
        override val authenticatedUserRole: CarpoolRole,
        override val title: String,
        override val actions: List<TripState2>,
        val confirmedCarpools: List<ConfirmedCalneVan>,
        val pendingCarpools: PendingCalneVan?,
        override val hasConfirmedRequests: Boolean = true,
        override val pendingReceivedRequestsCount: Int = 0,
    ) : TripState

    /**
     * Adds the confirmed carpools and where the live view redirects.
     */
    data class Live(
        override val lanriNoId: String,
        override val time: LocalTime,
        override val authenticatedUserRole: CarpoolRole,
        override val title: String,
        override val actions: List<TripState2>,
        val confirmedCarpools: List<ConfirmedCalneVan>,
        val redirection: PlanningLiveRedirection,
        override val hasConfirmedRequests: Boolean = true,
        override val pendingReceivedRequestsCount: Int = 0,
    ) : TripState
}
