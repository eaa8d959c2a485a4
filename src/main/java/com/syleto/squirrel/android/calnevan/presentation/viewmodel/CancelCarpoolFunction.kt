/*
 * Wraps the view model as a plain (CarpoolDetails) -> Unit function; each call forwards its
 * argument to onRequestCarpoolCancellation unchanged.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import model.CarpoolDetails

/**
 * Function adapter binding to [CalneVanViewModel.onRequestCarpoolCancellation] method.
 */
internal class CancelCarpoolFunction(private val viewModel: CalneVanViewModel) : (CarpoolDetails) -> Unit {

    override fun invoke(calneVan: CarpoolDetails) {
        viewModel.onRequestCarpoolCancellation(calneVan)
    }
}
