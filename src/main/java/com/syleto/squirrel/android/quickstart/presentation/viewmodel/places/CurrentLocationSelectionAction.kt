package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

internal class CurrentLocationSelectionAction(private val viewModel: DropOffPlaceViewModel) :
    () -> Unit {
    /**
     * Behaves like CurrentLocationSelectionCallback: each call forwards to
     * onCurrentLocationSelection.
     */
    override fun invoke() {
        viewModel.onCurrentLocationSelection()
    }
}
