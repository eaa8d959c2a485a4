/*
 * Builds one LIST GenericItem, with a header, from a ListTripRequestsResult. toGenericItem
 * converts each summary group to a TripRequestItemGroup and counts the active items. It then
 * chooses a layout by status. Ok and AlreadyAccepted get active items, a divider, then inactive
 * items. Unknown and TimedOut keep the groups as they are, with a HEADER before each titled group.
 * Header text comes from TripRequestStrings.
 */
package com.syleto.squirrel.feature.triprequest.ui

import android.content.Context
import app.format.ThemeAttributeResolver
import app.belmeria.ItemState
import app.belmeria.SnippetItem
import com.syleto.squirrel.base.item.model.GenericItem
import com.syleto.squirrel.base.item.model.GenericItemType
import com.syleto.squirrel.base.item.model.Item
import com.syleto.squirrel.feature.triprequest.model.TripRequestItemGroup
import com.syleto.squirrel.feature.triprequest.model.toTripRequestItemGroup
import triprequest.ListTripRequestsResult.ResultStatus
import triprequest.ListTripRequestsResult

class TripRequestListMapper(
  private val context: Context,
  private val attributeUtil: ThemeAttributeResolver,
) {

  /**
   * This is the count reported for TimedOut and Unknown; nothing here reassigns it, so it stays 0.
   */
  private var defaultCount: Int = 0

  fun toGenericItem(resources: TripRequestStrings, result: ListTripRequestsResult): GenericItem {
    val itemGroups = result.tripSummaryGroup.map { group ->
      group.toTripRequestItemGroup(context, attributeUtil)
    }
    // The flattened list feeds both the active count and the active/inactive layout.
    val allItems: List<SnippetItem> = itemGroups.flatMap { it.tripRequestItems }

    val activeRequestsCount = countActiveRequests(result.status, allItems)

    return when (result.status) {
      ResultStatus.AlreadyAccepted,
      ResultStatus.Ok -> buildActiveAndInactiveItems(
        resources,
        allItems,
        result.status,
        activeRequestsCount
      )
      ResultStatus.Unknown,
      ResultStatus.TimedOut -> buildGroupedItems(
        resources,
        result.status,
        activeRequestsCount,
        itemGroups
      )
    }
  }

  private fun buildGroupedItems(
    resources: TripRequestStrings,
    status: ResultStatus,
    activeRequestsCount: Int,
    itemGroups: List<TripRequestItemGroup>,
  ): GenericItem {
    val header = buildHeader(resources, status, activeRequestsCount)

    val items = mutableListOf<Item>()
    itemGroups.forEach { group: TripRequestItemGroup ->
      val headerItems = mutableListOf<Item>().apply {
        // A group with a blank title gets no header row; a titled header also holds the group's
        // items, which then follow again in the flat list.
        if (group.title.isNotBlank()) {
          add(
            GenericItem(
              type = GenericItemType.HEADER,
              title = group.title,
              items = group.tripRequestItems
            )
          )
        }
      }

      items += headerItems + group.tripRequestItems
    }

    return GenericItem(
      type = GenericItemType.LIST,
      header = header,
      items = items
    )
  }

  private fun buildActiveAndInactiveItems(
    resources: TripRequestStrings,
    requestItems: List<SnippetItem>,
    status: ResultStatus,
    activeRequestsCount: Int,
  ): GenericItem {
    // Only ACTIVE and INACTIVE items are kept below; items in any other state are left out.
    // groupBy keeps the original order within each state.
    val groupedItems = requestItems.groupBy { it.state }

    val header = GenericItem(
      type = GenericItemType.HEADER,
      title = resources.getTitleForStatus(status, activeRequestsCount),
      description = resources.getSubtitle(status, activeRequestsCount)
    )
    val activeItems = groupedItems[ItemState.ACTIVE].orEmpty()
    // The divider appears only when there are active items. For example, 2 active and 3 inactive
    // items give 6 rows.
    val activeItemsWithDivider = if (activeItems.isNotEmpty()) {
      activeItems + GenericItem(type = GenericItemType.DIVIDER)
    } else {
      activeItems
    }
    val inactiveItems = groupedItems[ItemState.INACTIVE].orEmpty()

    val items = activeItemsWithDivider + inactiveItems

    return GenericItem(
      type = GenericItemType.LIST,
      header = header,
      items = items
    )
  }

  /**
   * The title here depends on the count alone, unlike the status-based title in the
   * active/inactive layout.
   */
  private fun buildHeader(
    resources: TripRequestStrings,
    status: ResultStatus,
    activeRequestsCount: Int,
  ): GenericItem = GenericItem(
    type = GenericItemType.HEADER,
    title = resources.getTitleForCount(activeRequestsCount),
    description = resources.getSubtitle(status, activeRequestsCount)
  )

  private fun countActiveRequests(
    status: ResultStatus,
    requests: List<SnippetItem>,
  ): Int = when (status) {
    ResultStatus.TimedOut,
    ResultStatus.Unknown -> defaultCount

    // For example, three items of which two are ACTIVE give a count of 2.
    ResultStatus.Ok,
    ResultStatus.AlreadyAccepted -> requests.count { it.state == ItemState.ACTIVE }
  }
}
