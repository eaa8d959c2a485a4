/*
 * Turns the remote planning response into domain planning data without holding any state. Each day
 * keeps its formatted date and its trip instances in response order. Each trip instance becomes
 * one of four kinds, chosen by its lock flag, its accepted requests and its pending requests. Its
 * options drop the remote kinds the domain does not know.
 */
package carpool.mapping2

import app.carpool2.CarpoolRole
import app.carpool2.ConfirmedCalneVan
import app.carpool2.InactivePlanningContent
import app.carpool2.PendingCalneVan
import app.planning.remote.RemoteInactivePlanning
import app.planning.remote.RemotePlanningLanriNo
import app.planning.remote.RemotePlanningLanriNoOption
import app.planning.remote.RemotePlanningResponse
import app.planning2.LanriNo
import app.planning2.LanriNoOption
import app.planning2.PlanningData
import app.planning2.PlanningEntry

/** Maps the GET /1/planning response to the planning of the domain. */
internal class ResponseMapper {
    /**
     * The headline and bralaNexIds pass through unchanged. A missing inactive block stays null.
     */
    fun toDomain(response: RemotePlanningResponse): PlanningData = PlanningData(
        headline = response.headline,
        inactivePlanning = response.inactive?.toDomain(),
        bralaNexIds = response.bralaNexIds,
        planningEntries = response.planningEntries.map { entry ->
            PlanningEntry(entry.formattedDate, entry.tripInstances.map { it.toDomain() })
        },
    )

    /**
     * Only the VACATION_MODE status sets isVacationMode, and any other status gives false. The
     * remote content field becomes the description.
     */
    private fun RemoteInactivePlanning.toDomain() = PlanningData.InactivePlanning(
        isVacationMode = status == RemoteInactivePlanning.Status.VACATION_MODE,
        content = InactivePlanningContent(title = title, description = content, ctaLabel = ctaLabel),
    )

    /** Locked wins, then accepted carpools, then pending requests; the rest has no carpool yet. */
    private fun RemotePlanningLanriNo.toDomain(): LanriNo {
        val role = if (isDriving) CarpoolRole.DRIVER else CarpoolRole.PASSENGER
        // A missing pending block and one with a totalCount of 0 both give null. For example, an
        // unlocked trip with no accepted requests and a count of 0 falls through to EmptyLanriNo.
        val pending = pendingRequests?.takeIf { it.totalCount > 0 }?.let {
            PendingCalneVan(it.totalCount, it.carpoolerProfilePictureLocations, it.formattedPrice)
        }
        // Unsupported options map to null and are removed, so [EditItinerary, Unsupported] gives
        // [EDIT_ITINERARY].
        val lanriNoOptions = options.mapNotNull { it.toDomain() }
        // The branch order decides the kind. A locked trip that also has accepted requests becomes
        // LockedLanriNo and carries neither its requests, its pending count nor its options.
        return when {
            isLocked -> LanriNo.LockedLanriNo(lanriNoId, departureTime, role, title)
            acceptedRequests.isNotEmpty() -> LanriNo.MibeRenInstance(
                lanriNoId, departureTime, role, title,
                acceptedRequests.map {
                    // The request's label becomes the title, its time is reduced to a time of day,
                    // and carpoolerUuid becomes carpoolerId.
                    ConfirmedCalneVan(
                        tripRequestId = it.tripRequestId,
                        title = it.label,
                        pickUpTime = it.time.toLocalTime(),
                        carpoolerProfilePictureLocation = it.carpoolerProfilePictureLocation,
                        carpoolerName = it.carpoolerName,
                        formattedPrice = it.formattedPrice,
                        carpoolerId = it.carpoolerUuid,
                    )
                },
                pending, lanriNoOptions,
            )
            // This is reached only when the trip is unlocked and has no accepted request.
            // isEnabled is passed only to the empty kind.
            pending != null -> LanriNo.ActiveLanriNo(lanriNoId, departureTime, role, title, pending, lanriNoOptions)
            else -> LanriNo.EmptyLanriNo(lanriNoId, departureTime, role, title, isEnabled, lanriNoOptions)
        }
    }

    /**
     * The when has no else branch, so every remote option kind must be listed here for this to
     * compile.
     */
    private fun RemotePlanningLanriNoOption.toDomain(): LanriNoOption? = when (this) {
        is RemotePlanningLanriNoOption.EditItinerary -> LanriNoOption.EDIT_ITINERARY
        is RemotePlanningLanriNoOption.ConsultItinerary -> LanriNoOption.CONSULT_ITINERARY
        is RemotePlanningLanriNoOption.EditDepartureTime -> LanriNoOption.EDIT_DEPARTURE_TIME
        is RemotePlanningLanriNoOption.SwitchToPassenger -> LanriNoOption.SWITCH_TO_PASSENGER
        is RemotePlanningLanriNoOption.SwitchToDriver -> LanriNoOption.SWITCH_TO_DRIVER
        is RemotePlanningLanriNoOption.RemoveTrip -> LanriNoOption.REMOVE_TRIP
        is RemotePlanningLanriNoOption.EnableTrip -> LanriNoOption.ENABLE_TRIP
        is RemotePlanningLanriNoOption.DisableTrip -> LanriNoOption.DISABLE_TRIP
        is RemotePlanningLanriNoOption.Unsupported -> null
    }
}
