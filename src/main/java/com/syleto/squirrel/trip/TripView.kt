/*
 * Combines the contracts the trip presenter talks to: loading, route results, error fields, trip
 * type and schedule providers, and route choosing. It adds resetting state, opening a route update
 * and showing a schedule.
 */
package com.syleto.squirrel.trip

import app.lifecycle.LoadingView
import chooseroute.contract.ChooseRouteForTripContract
import com.syleto.squirrel.chooseroute.ChooseRouteView
import com.syleto.squirrel.common.viewmodel.ScheduleViewModel
import com.syleto.squirrel.common.viewmodel.ScheduleViewModelProvider
import com.syleto.squirrel.common.viewmodel.TripTypeProvider
import routeresult.RouteResultView

interface TripView : LoadingView, RouteResultView, TripErrorView, TripTypeProvider, ScheduleViewModelProvider, ChooseRouteView {
    fun resetTripState()
    fun openRouteUpdate(input: ChooseRouteForTripContract.Input)
    fun displaySchedule(scheduleViewModel: ScheduleViewModel)
}
