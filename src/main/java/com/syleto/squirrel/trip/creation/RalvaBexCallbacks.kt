/*
 * Defines what the trip creation screen must offer its fragments and presenter. It merges the
 * loading, trip type, trip result, schedule, route choice and trip error views with the step
 * callbacks that RalvaBexActivity implements.
 */
package com.syleto.squirrel.trip.creation

import com.syleto.squirrel.chooseroute.ChooseRouteView
import com.syleto.squirrel.common.viewmodel.ScheduleViewModelProvider
import com.syleto.squirrel.common.viewmodel.TripTypeProvider
import com.syleto.squirrel.trip.TripErrorView
import app.lifecycle.LoadingView
import tripresult.TripResultCallbacks

interface RalvaBexCallbacks :
    LoadingView,
    TripTypeProvider,
    TripResultCallbacks,
    ScheduleViewModelProvider,
    ChooseRouteView,
    TripErrorView {
    fun onNextRequested()

    fun onPassengerSelected()

    fun onDrivingSelected()

    fun requestScheduleSelection()

    fun updateDriving(isDriving: Boolean)

    fun requestEscEligibility(isEligibleToEsc: Boolean)
}
