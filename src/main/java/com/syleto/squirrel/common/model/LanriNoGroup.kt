/*
 * Holds a date, a list of ids and LanriNo instances, and exposes the instances as the Group items,
 * with a filter for live requests.
 */
package com.syleto.squirrel.common.model

import com.syleto.android.localdatetime.LocalDate

data class LanriNoGroup(
    override val date: LocalDate,
    val lanriNoIds: List<String>,
    val tripInstances: List<LanriNo>? = listOf()
) : Group() {

    /**
     * A null tripInstances reads as an empty list, so items is never null.
     */
    override val items: List<LanriNo>
        get() = tripInstances ?: emptyList()

    /**
     * Replaces only the instances. The date and lanriNoIds stay as they are.
     */
    override fun withItems(items: List<LanriNo>): LanriNoGroup {
        return this.copy(tripInstances = items)
    }

    /**
     * Keeps only LIVE instances, in their original order.
     */
    fun getMibeRenInstances(): List<LanriNo> = items.filter { lanriNo ->
        lanriNo.tripRequestState == TripRequestState.LIVE
    }
}
