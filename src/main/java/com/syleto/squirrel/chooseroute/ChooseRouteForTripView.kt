package com.syleto.squirrel.chooseroute

import app.lifecycle.MvpView

/**
 * The route choice of an existing trip (ChooseRouteForTripContract): shows the trip's suggested
 * routes and closes once the picked route is saved.
 */
interface ChooseRouteForTripView : MvpView, ChooseRouteView {
    fun onRouteSaved()
}
