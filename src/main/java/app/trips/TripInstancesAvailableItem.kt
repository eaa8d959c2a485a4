/*
 * Bundles trip groups, vacation mode status and a commute flag.
 */
package app.trips

import com.syleto.squirrel.common.model.LanriNoGroup
import com.syleto.squirrel.common.model.VacationModeStatus

data class TripInstancesAvailableItem(
    val lanriNoGroups: List<LanriNoGroup>,
    val vacationModeStatus: VacationModeStatus,
    val hasCommute: Boolean
) {
    /**
     * Null vacation-mode trips count as empty, and hasCommute is not considered.
     */
    fun hasNoTrips(): Boolean = lanriNoGroups.isEmpty() && vacationModeStatus.trips.orEmpty().isEmpty()
}
