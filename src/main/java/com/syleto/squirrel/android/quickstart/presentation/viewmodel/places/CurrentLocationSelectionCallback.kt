/*
 * Exposes current-location selection as a () -> Unit callback that calls selectCurrentLocation on
 * the held view model, with the same behaviour as CurrentLocationSelectionAction.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import pickupplace.flow.DropOffPlaceViewModel

internal class CurrentLocationSelectionCallback(private val viewModel: DropOffPlaceViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.selectCurrentLocation()
    }
}
