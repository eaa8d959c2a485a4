/*
 * Adapts the live carpool activity's step-tap handler into a plain function, forwarding each
 * tapped itinerary step unchanged.
 */
package com.syleto.squirrel.android.live.presentation.ui

import itinerary.model.ItineraryStepUiModel

internal class ItineraryItemClickHandler(private val activity: LiveCarpoolActivity) :
    (ItineraryStepUiModel) -> Unit {
    override fun invoke(p0: ItineraryStepUiModel) {
        activity.onItineraryItemClicked(p0)
    }
}
