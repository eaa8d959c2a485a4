/*
 * Supplies the driver tab's empty-state row; grouping, merging of pages and the loading row all
 * come from HistoryGroupAdapter.
 */
package com.syleto.squirrel.userprofile.history

import android.content.Context
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.tally.TallyItem
import app.format.ThemeAttributeResolver
import app.items.EmptyItem
import app.quickstart.common.ExtraResourceIds

class DriverHistoryAdapter(
        context: Context,
        attributeUtil: ThemeAttributeResolver,
        onClickTripRequest: (TripRequest) -> Unit
) : HistoryGroupAdapter(context, attributeUtil, onClickTripRequest) {
    /**
     * The text is read from the context passed to the base adapter, so it follows that context's
     * configuration.
     */
    override fun createEmptyStateItem(): TallyItem {
        return EmptyItem(context.getString(ExtraResourceIds.driverHistoryEmpty), null)
    }
}
