package com.syleto.squirrel.userprofile.history

import com.syleto.android.localdatetime.LocalDate
import com.syleto.squirrel.common.model.LanriNoGroup

/**
 * Merges groups that occur on the same date.
 */
class LanriNoGroupMerger {
    /**
     * Takes multiple lists of [LanriNoGroup] that will probably have the same date(s),
     * and returns a single list where each [LocalDate] is used only once.
     */
    fun mergeGroups(vararg lists: List<LanriNoGroup>): List<LanriNoGroup> {
        val asList = lists.asList<List<LanriNoGroup>>().flatMap { it }
        // group the given groups together by their date
        return asList
                .groupBy { it.date }
                // merge the group's lists of items,
                // plus its list of instance ids
                .map {
                    // Dates keep first-seen order and ids keep input order; a null instance list
                    // counts as empty, so lists holding A[1] and A[2] give one group A[1, 2].
                    LanriNoGroup(
                            it.key,
                            it.value.flatMap { indGroup -> indGroup.lanriNoIds }.toList(),
                            it.value.flatMap { indGroup -> indGroup.tripInstances ?: emptyList() }.toList())
                }
    }
}
