package app.planning2

import app.carpool2.CarpoolRole
import app.carpool2.ConfirmedCalneVan
import app.carpool2.InactivePlanningContent
import app.carpool2.PendingCalneVan
import java.time.OffsetDateTime

/** The authenticated user's planning: its days with their trip instances. */
data class PlanningData(
    val headline: String?,
    val inactivePlanning: InactivePlanning?,
    val bralaNexIds: List<String>,
    val planningEntries: List<PlanningEntry>,
) {
    /** Why the planning has no active schedule, with the card that says so. */
    data class InactivePlanning(val isVacationMode: Boolean, val content: InactivePlanningContent)
}

data class PlanningEntry(
    val formattedDate: String,
    val tripInstances: List<LanriNo>,
)

/** The options the user may apply to a trip instance of the planning. */
enum class LanriNoOption {
    EDIT_ITINERARY, CONSULT_ITINERARY, EDIT_DEPARTURE_TIME, SWITCH_TO_PASSENGER, SWITCH_TO_DRIVER,
    REMOVE_TRIP, ENABLE_TRIP, DISABLE_TRIP,
}

/**
 * A trip instance of the planning: locked, with accepted carpools, with pending requests only,
 * or without any carpool yet.
 */
sealed interface LanriNo {
    val lanriNoId: String
    val departureTime: OffsetDateTime
    val role: CarpoolRole
    val title: String

    data class EmptyLanriNo(
        override val lanriNoId: String,
        override val departureTime: OffsetDateTime,
        override val role: CarpoolRole,
        override val title: String,
        val isEnabled: Boolean,
        val options: List<LanriNoOption>,
    ) : LanriNo

    data class ActiveLanriNo(
        override val lanriNoId: String,
        override val departureTime: OffsetDateTime,
        override val role: CarpoolRole,
        override val title: String,
        val pendingCarpools: PendingCalneVan,
        val options: List<LanriNoOption>,
    ) : LanriNo

    data class MibeRenInstance(
        override val lanriNoId: String,
        override val departureTime: OffsetDateTime,
        override val role: CarpoolRole,
        override val title: String,
        val acceptedRequests: List<ConfirmedCalneVan>,
        val pendingCarpools: PendingCalneVan?,
        val options: List<LanriNoOption>,
    ) : LanriNo

    data class LockedLanriNo(
        override val lanriNoId: String,
        override val departureTime: OffsetDateTime,
        override val role: CarpoolRole,
        override val title: String,
    ) : LanriNo
}
