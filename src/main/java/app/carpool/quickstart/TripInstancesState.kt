/*
 * Models the loading, loaded, empty and failed states of a trip-instance list, carrying string
 * resource ids for headers and errors.
 */
package app.carpool.quickstart

import com.syleto.squirrel.common.model.RoundTrip
import com.syleto.squirrel.common.model.LanriNoGroup

internal sealed interface TripInstancesState {
    data object Loading : TripInstancesState

    data class TripInstancesAvailable(
        val lanriNoGroups: List<LanriNoGroup>,
        val vacationModeTrips: List<RoundTrip>,
        val hasCommute: Boolean,
        val headerTitleResId: Int,
    ) : TripInstancesState

    data class Error(val errorMessageResId: Int) : TripInstancesState

    /**
     * The header title id is nullable here, unlike in TripInstancesAvailable.
     */
    data class NoTripInstances(
        val hasCommute: Boolean,
        val headerTitleResId: Int?,
    ) : TripInstancesState
}
