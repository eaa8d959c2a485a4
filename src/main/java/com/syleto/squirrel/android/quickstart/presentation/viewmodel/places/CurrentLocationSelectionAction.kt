/*
 * Wraps a DropOffPlaceViewModel as a plain () -> Unit, and each call selects the current location.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import pickupplace.flow.DropOffPlaceViewModel

internal class CurrentLocationSelectionAction(private val viewModel: DropOffPlaceViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.selectCurrentLocation()
    }
}
