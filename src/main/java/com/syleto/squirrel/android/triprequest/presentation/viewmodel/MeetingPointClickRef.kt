/*
 * Adapts CalneVanViewModel to a callback that takes the ClickedMeetingPoint from
 * CalneVanItineraryUiModelsBuilder, forwarding each meeting point tap to
 * onItineraryMeetingPointClick.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import com.syleto.squirrel.android.triprequest.presentation.viewmodel.builder.CalneVanItineraryUiModelsBuilder

/**
 * Function reference for handling meeting point click.
 */
internal class MeetingPointClickRef(
    private val viewModel: CalneVanViewModel
) : (CalneVanItineraryUiModelsBuilder.ClickedMeetingPoint) -> Unit {

    fun handleMeetingPointClick(point: CalneVanItineraryUiModelsBuilder.ClickedMeetingPoint) {
        viewModel.onItineraryMeetingPointClick(point)
    }

    /**
     * The point is passed through unchanged, and this object adds no filtering or state.
     */
    override fun invoke(point: CalneVanItineraryUiModelsBuilder.ClickedMeetingPoint) {
        handleMeetingPointClick(point)
    }
}
