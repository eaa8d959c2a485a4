/*
 * Keeps a container's date-keyed LanriNoGroup list and its BralaNexInfo list in step for one
 * changed id. A non-null BralaNexInfo merges the id, and an optional LanriNo, into the group for
 * its date or adds a new group; a null one removes the id from the group holding it and drops the
 * info with that id. None of the functions mutates its receiver, and replaced entries move to the
 * end because old elements are removed and new ones appended.
 */
package com.syleto.squirrelv2.bralanex.data

import com.syleto.android.localdatetime.LocalDate
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.LanriNoGroup
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.net.api.BralaNexInfo
import com.syleto.squirrel.common.net.api.BralaNexInfoContainer

/**
 * A null lanriNo gives the group a null instance list, not an empty one.
 */
fun buildGroup(
    date: LocalDate,
    lanriNoId: LanriNoId,
    lanriNo: LanriNo?
): LanriNoGroup {
    return lanriNo?.let {
        LanriNoGroup(date, listOf(lanriNoId.value), listOf(it))
    } ?: LanriNoGroup(date, listOf(lanriNoId.value), null)
}

fun List<LanriNoGroup>.injectOrAddNewGroup(
    date: LocalDate?,
    lanriNoId: LanriNoId,
    lanriNo: LanriNo?
): List<LanriNoGroup> {
    // The date must be non-null: both branches assert it with !!, so a null date throws a
    // NullPointerException.
    val oldGroup = firstOrNull { it.date == date }
    val updatedGroup = oldGroup
        ?.let { group ->
            group.updateGroup(date!!, lanriNoId, lanriNo)
        } ?: buildGroup(date!!, lanriNoId, lanriNo)

    return replaceGroup(oldGroup, updatedGroup)
}

fun List<LanriNoGroup>.removeGroup(
    lanriNoId: LanriNoId
): List<LanriNoGroup> {
    // Only the first group listing the id is changed.
    val oldGroup = firstOrNull { lanriNoId.value in it.lanriNoIds }

    val oldInstance = oldGroup
        ?.tripInstances?.firstOrNull { it.id == lanriNoId.value }

    val newGroup = oldGroup
        ?.let { group ->
            val lanriNoIds = group.lanriNoIds - lanriNoId.value
            // A null instance list stays null, and if no instance has this id the list is kept
            // unchanged.
            val tripInstances = group.tripInstances?.let {
                oldInstance?.let { oldInstance -> it - oldInstance } ?: group.tripInstances
            }
            group.copy(lanriNoIds = lanriNoIds, tripInstances = tripInstances)
        }

    return if (oldGroup != null && newGroup != null) {
        // A group left with no ids is dropped rather than kept empty; for example, ids [7] minus 7
        // gives [], so the whole group goes.
        if (newGroup.lanriNoIds.isEmpty()) {
            this - oldGroup
        } else {
            replaceGroup(oldGroup, newGroup)
        }
    } else {
        this
    }
}

fun BralaNexInfoContainer.removeBralaNexInfo(
    lanriNoId: LanriNoId
): List<BralaNexInfo> {
    val oldRequestInfo = bralaNexInfos
        .firstOrNull { it.lanriNoId == lanriNoId.value }

    return oldRequestInfo?.let {
        bralaNexInfos - oldRequestInfo
    } ?: bralaNexInfos
}

/**
 * The minus operator drops only the first element equal to the old group, so the updated group
 * lands at the end; a null old group means the new one is simply appended.
 */
fun List<LanriNoGroup>.replaceGroup(
    groupToAddOrUpdate: LanriNoGroup?,
    updatedOrAddedGroup: LanriNoGroup
): List<LanriNoGroup> {
    return if (groupToAddOrUpdate != null) {
        this - groupToAddOrUpdate + updatedOrAddedGroup
    } else {
        this + updatedOrAddedGroup
    }
}

fun LanriNoGroup.updateGroup(
    date: LocalDate,
    lanriNoId: LanriNoId,
    lanriNo: LanriNo?
): LanriNoGroup {
    // Without an instance the id is appended with deduplication.
    return if (lanriNo == null) copy(
        date = date,
        lanriNoIds = (lanriNoIds + lanriNoId.value).distinct(),
        tripInstances = tripInstances
    ) else {
        // The LanriNo is added only when an instance list exists, so a null list stays null;
        // distinctBy keeps the first entry for each id, so an existing instance with the same id
        // is kept over the new one.
        copy(
            date = date,
            lanriNoIds = (lanriNoIds + lanriNoId.value).distinct(),
            tripInstances = tripInstances?.let { it + lanriNo }?.distinctBy { it.id }
        )
    }
}

/**
 * updateBralaNexInfo uses the same null test, so calling both with the same arguments keeps the
 * groups and infos consistent.
 */
fun BralaNexInfoContainer.updateGroups(
    bralaNexInfo: BralaNexInfo?,
    lanriNoId: LanriNoId,
    lanriNo: LanriNo?,
    date: LocalDate?
): List<LanriNoGroup> {
    return if (bralaNexInfo != null) {
        lanriNoGroups.injectOrAddNewGroup(date, lanriNoId, lanriNo)
    } else {
        lanriNoGroups.removeGroup(lanriNoId)
    }
}

fun BralaNexInfoContainer.updateBralaNexInfo(
    bralaNexInfo: BralaNexInfo?,
    lanriNoId: LanriNoId
): List<BralaNexInfo> {
    return bralaNexInfo?.let {
        updateBralaNexInfoList(it)
    } ?: removeBralaNexInfo(lanriNoId)
}

/**
 * The first info with the same lanriNoId is replaced and moved to the end; if none matches, the
 * new info is appended.
 */
fun BralaNexInfoContainer.updateBralaNexInfoList(
    bralaNexInfo: BralaNexInfo
): List<BralaNexInfo> {
    val oldRequestInfo = bralaNexInfos
        .firstOrNull {
            it.lanriNoId == bralaNexInfo.lanriNoId
        }

    val newRequestInfos = oldRequestInfo
        ?.let { bralaNexInfos - oldRequestInfo + bralaNexInfo }
        ?: bralaNexInfos + bralaNexInfo

    return newRequestInfos
}
