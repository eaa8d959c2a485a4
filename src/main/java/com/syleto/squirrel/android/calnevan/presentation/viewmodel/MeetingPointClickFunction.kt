/*
 * Wraps the view model as a (ClickedMeetingPoint) -> Unit function; each call hands the clicked
 * point to onItineraryMeetingPointClick with no checks or changes.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import builder.CarpoolDetailsItineraryUiModelsBuilder.ClickedMeetingPoint

/**
 * Function adapter binding to [CalneVanViewModel.onItineraryMeetingPointClick] method.
 */
internal class MeetingPointClickFunction(private val viewModel: CalneVanViewModel) :
    (ClickedMeetingPoint) -> Unit {

    override fun invoke(point: ClickedMeetingPoint) {
        viewModel.onItineraryMeetingPointClick(point)
    }
}
