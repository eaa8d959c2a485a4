/*
 * Adapts the activity's direction handler into a two-argument function, passing the item's address
 * and travel mode through unchanged and in the same order.
 */
package com.syleto.squirrel.android.live.presentation.ui

import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.TravelMode

internal class ItineraryItemDirectionHandler(private val activity: LiveCarpoolActivity) :
    (Address, TravelMode) -> Unit {
    override fun invoke(p0: Address, p1: TravelMode) {
        activity.onItineraryItemDirectionClicked(p0, p1)
    }
}
