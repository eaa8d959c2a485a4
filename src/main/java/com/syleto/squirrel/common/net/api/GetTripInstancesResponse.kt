/*
 * Holds a page of trip instances plus groups that list instance ids, and after Gson parsing
 * rebuilds each group with its resolved instance objects. onPostProcessChildGson must run after
 * deserialization: it indexes tripInstances by id, looks up each group's lanriNoIds in that index,
 * and replaces groups with new group objects.
 */
package com.syleto.squirrel.common.net.api

import androidx.collection.ArrayMap
import com.google.gson.annotations.Expose
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.LanriNoGroup

data class GetTripInstancesResponse(
    @Expose
    val firstItemTs: Int?,
    @Expose
    var lastItemTs: Int?,
    @Expose
    val tripInstances: MutableList<LanriNo>,
    @Expose
    var groups: MutableList<LanriNoGroup>
) : LanriNoResponse(), PostProcessable {

    @Transient
    private var lanriNoMap: MutableMap<String, LanriNo>? = null

    override fun onPostProcessChildGson() {
        // Sized to the instance count; a later duplicate id overwrites an earlier entry.
        lanriNoMap = ArrayMap(tripInstances.size)
        tripInstances.forEach { lanriNoMap?.put(it.id, it) }
        val updatedGroups = mutableListOf<LanriNoGroup>()
        for (group in groups) {
            val groupTripInstances = mutableListOf<LanriNo>()
            for (id in group.lanriNoIds) {
                // Ids for which getValidLanriNo returns null are skipped. Kept items follow
                // lanriNoIds order.
                getValidLanriNo(lanriNoMap!![id])?.also { groupTripInstances.add(it) }
            }
            updatedGroups.add(group.withItems(groupTripInstances))
        }
        groups = updatedGroups
    }
}
