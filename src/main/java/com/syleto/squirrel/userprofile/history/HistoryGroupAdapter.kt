/*
 * Turns paged history into expandable, date-headed groups of trip items for a RecyclerView, with a
 * loading row and an empty row supplied by each subclass. Each new page is merged with everything
 * already held, the whole merged list is resubmitted, and the row that was last before the update
 * is refreshed.
 */
package com.syleto.squirrel.userprofile.history

import android.content.Context
import com.syleto.squirrel.common.StatefulItemAdapter
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.LanriNoGroup
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.tally.ExpandableGroup
import com.syleto.tally.TallyGroup
import com.syleto.tally.TallyItem
import app.format.ThemeAttributeResolver
import app.itinerary.DateHeaderItem
import app.itinerary.ListRenderer

/**
 * Creates items for [LanriNoGroup] items.
 */
sealed class HistoryGroupAdapter(
    protected val context: Context,
    private val attributeUtil: ThemeAttributeResolver,
    private val onClickTripRequest: (TripRequest) -> Unit
) : StatefulItemAdapter() {

    private val merger = LanriNoGroupMerger()
    /**
     * Holds every page received so far, so each merge rebuilds the full list instead of appending
     * to it.
     */
    private var groups: List<LanriNoGroup> = listOf()

    private fun createInstanceItem(lanriNo: LanriNo): TallyGroup {
        return LanriNoItem(context, attributeUtil, lanriNo, onClickTripRequest)
    }

    private fun submitGroups(groups: List<LanriNoGroup>) {
        submitGroups(groups.map { group ->
            ExpandableGroup(
                DateHeaderItem(group.date, true),
                group.items.map { instance ->
                    createInstanceItem(instance)
                })
        })
    }

    fun setHistory(historyList: List<LanriNoGroup>) {
        // This is read before submitting, so it points at the row that was last beforehand. With
        // no rows the value is -1 and the refresh is skipped.
        val insertPosition = itemCount - 1
        groups = merger.mergeGroups(groups, historyList)
        submitGroups(groups)
        if (insertPosition >= 0) {
            notifyItemChanged(insertPosition, String())
        }
    }

    override fun createLoadingStateItem(): TallyItem {
        return ListRenderer()
    }
}
