/*
 * Builds the expandable row for one trip instance in the history list. It holds a status card, a
 * time row, one block per request and a footer. The child list is built in init and can be rebuilt
 * through updateItems. Request rows report taps through the onClickTripRequest callback given by
 * the adapter.
 */
package com.syleto.squirrel.userprofile.history

import android.content.Context
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.model.displayPriority
import com.syleto.tally.TallyItem
import resources.BalanceChipColors
import app.format.ThemeAttributeResolver
import app.format.getTripDescription
import app.format.getTripStateDescription
import app.format.getTripStateThemeRes
import dagger.hilt.android.EntryPointAccessors
import itinerary.SeparatorItem
import app.itinerary.StatusCardItem
import app.itinerary.StatusItem
import itinerary.TripInstanceFooterItem
import user.history.UserHistoryViewItem
import user.history.UserHistoryViewItemUiModel
import payment.userui.TimeItem

class LanriNoItem(
    private val context: Context,
    private val attributeUtil: ThemeAttributeResolver,
    lanriNo: LanriNo,
    private val onClickTripRequest: (TripRequest) -> Unit
) : HistoryItemViewModel<LanriNo>(lanriNo) {

    /**
     * For a driving instance the first request's driver departure is used; otherwise its passenger
     * departure is used. With no requests or a null time, it falls back to the instance's own
     * departure.
     */
    private fun departureTime(lanriNo: LanriNo): LocalDateTime {
        return if (lanriNo.isDriving()) {
            lanriNo.requests.firstOrNull()?.driverDepartureDatetime
        } else {
            lanriNo.requests.firstOrNull()?.passengerDepartureDatetime
        } ?: lanriNo.departureDateTime()
    }

    override val groupId: String
        get() = itemObject.id

    /**
     * This is resolved from the application's Hilt component on first use, not at construction.
     */
    override val dependencies: HistoryItemViewModel.Dependencies
            by lazy { createHolder(this) }

    private fun createHolder(instance: LanriNoItem): HistoryItemViewModel.Dependencies {
        return EntryPointAccessors.fromApplication(
                instance.context,
                HistoryItemViewModel.Dependencies::class.java
        )
    }

    /**
     * Requests are sorted by display priority. Each one becomes a block of status line, summary
     * row and status line, with a separator before every block except the first. For example, two
     * requests give status, row, status, separator, status, row, status, which is seven items.
     */
    private fun buildRequestItems(lanriNo: LanriNo): List<TallyItem> {
        return lanriNo.requests.sortedBy { it.displayPriority() }.map { request ->
            Pair(request, textFormatter.buildTripSummary(request, lanriNo))
        }.fold(listOf()) { acc: List<TallyItem>, pair ->
            val tripRequest: TripRequest = pair.first
            val requestSummary: UserHistoryViewItemUiModel = pair.second
            // a separator goes between the blocks of consecutive requests
            val separator = SeparatorItem().takeUnless { acc.isEmpty() }
            val withSeparator = if (separator != null) acc + separator else acc
            withSeparator +
                    StatusItem(requestSummary.cardLineColorRes) +
                    buildRequestItem(requestSummary){
                            notifyRequestClicked(tripRequest)
                    } +
                    StatusItem(requestSummary.cardLineColorRes)
        }
    }

    private fun notifyRequestClicked(request: TripRequest) {
        onClickTripRequest.invoke(request)
    }

    private fun buildInstanceItem(lanriNo: LanriNo): TallyItem {
        return TimeItem(
                departureTime(lanriNo),
                lanriNo.getTripDescription(
                        context,
                        addressFormatter
                ),
                BalanceChipColors.defaultColor,
                lanriNo.getTripStateDescription(
                        context,
                        attributeUtil,
                        lanriNo.isDriving
                ),
                lanriNo.getTripStateThemeRes(attributeUtil)
        )
    }


    private fun buildRequestItem(itemUiModel: UserHistoryViewItemUiModel,
                                 onViewClickListener: () -> Unit): TallyItem {
        return UserHistoryViewItem(
                lineFormatter,
                itemUiModel,
                onViewClickListener
        )
    }


    /**
     * Replaces all children in a fixed order: status card, time row, request blocks, footer. The
     * card and footer are built from itemObject, while the time row and request blocks use
     * newItem.
     */
    fun updateItems(oldItem: LanriNo, newItem: LanriNo) {
        setItems(listOf<TallyItem>(
                StatusCardItem(
                        context,
                        newItem.getTripStateThemeRes(attributeUtil),
                        itemObject
                )
        ) +
            buildInstanceItem(newItem) +
            buildRequestItems(newItem) +
            TripInstanceFooterItem(
                context,
                itemObject
        ))
    }

    /**
     * This runs after the constructor properties are assigned, so the children exist as soon as
     * the item is created.
     */
    init {
        updateItems(itemObject, itemObject)
    }
}
