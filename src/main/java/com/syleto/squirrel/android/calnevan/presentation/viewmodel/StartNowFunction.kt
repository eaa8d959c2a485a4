/*
 * Wraps the view model as a (CarpoolDetails) -> Unit function; each call forwards the given
 * carpool to onStartNow unchanged.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import model.CarpoolDetails

/**
 * Function adapter binding to [CalneVanViewModel.onStartNow] method.
 */
internal class StartNowFunction(private val viewModel: CalneVanViewModel) :
    (CarpoolDetails) -> Unit {

    override fun invoke(calneVan: CarpoolDetails) {
        viewModel.onStartNow(calneVan)
    }
}
