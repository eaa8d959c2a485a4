/*
 * Turns CalneVanViewModel into a (GeoLocation) -> Unit callback, so a tap on an itinerary
 * departure or arrival forwards its location to onItineraryDepartureArrivalClick.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import com.syleto.squirrel.android.common.core.GeoLocation

/**
 * Function reference for handling departure/arrival click.
 */
internal class DepartureArrivalClickRef(
    private val viewModel: CalneVanViewModel
) : (GeoLocation) -> Unit {

    fun handleDepartureArrivalClick(location: GeoLocation) {
        viewModel.onItineraryDepartureArrivalClick(location)
    }

    override fun invoke(location: GeoLocation) {
        handleDepartureArrivalClick(location)
    }
}
