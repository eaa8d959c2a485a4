/*
 * Converts a trip's map configuration into map UI state. Each configured leg becomes a legacy Leg
 * inside a Route, in the order of mapConfiguration.legs, and the trip status picks the map theme
 * through the same status-to-icon mapping that CarpoolItemMapper uses.
 */
package app.carpool.mapper

import com.syleto.squirrel.common.model.Leg
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.TravelMode
import carpool.details.CalneVanMapUiState
import calnevan.viewmodel.AddressMapper
import app.carpool.model2.CalneVan
import res.IconRes

class CarpoolRouteMapper(private val legacyAddressMapper: AddressMapper) {

    private fun CalneVan.TripStatus.toStatusIcon(): Int = when (this) {
        is CalneVan.TripStatus.Pending -> IconRes.statusPending
        is CalneVan.TripStatus.Accepted -> IconRes.statusActive
        is CalneVan.TripStatus.Live -> IconRes.statusActive
        is CalneVan.TripStatus.Completed -> IconRes.statusCompleted
        is CalneVan.TripStatus.Cancelled -> IconRes.statusCancelled
    }

    /**
     * Only the travel mode, the encoded polyline and the two converted addresses come from the
     * leg; the other constructor arguments are fixed constants.
     */
    private fun CalneVan.MapConfiguration.Leg.toLeg(): Leg = Leg(
        when (travelMode) {
            CalneVan.MapConfiguration.Leg.LegTravelMode.LINE -> TravelMode.LINE
            CalneVan.MapConfiguration.Leg.LegTravelMode.CAR -> TravelMode.CAR
            CalneVan.MapConfiguration.Leg.LegTravelMode.FOOT -> TravelMode.FOOT
        },
        null,
        null,
        0.0f,
        0L,
        encodedPolyline,
        legacyAddressMapper.toAddress(departureAddress),
        legacyAddressMapper.toAddress(arrivalAddress),
    )

    fun toRouteInfo(calneVan: CalneVan): CalneVanMapUiState {
        // Legs are mapped in order, so an empty legs list gives a Route with no legs.
        val route = Route(
            "(UNUSED)",
            "(UNUSED)",
            "(UNUSED)",
            null,
            calneVan.mapConfiguration.legs.map {
                it.toLeg()
            }
        )

        // The theme comes from the status icon, so Accepted and Live share one theme.
        return CalneVanMapUiState(
            route = route,
            themeResId = calneVan.status.toStatusIcon()
        )
    }
}
