/*
 * Wraps the view model as a (GeoLocation) -> Unit function; each clicked departure or arrival
 * location goes straight to onItineraryDepartureArrivalClick.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import core.GeoLocation

/**
 * Function adapter binding to [CalneVanViewModel.onItineraryDepartureArrivalClick] method.
 */
internal class ItineraryLocationClickFunction(private val viewModel: CalneVanViewModel) : (GeoLocation) -> Unit {

    override fun invoke(location: GeoLocation) {
        viewModel.onItineraryDepartureArrivalClick(location)
    }
}
