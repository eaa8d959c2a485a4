package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

/**
 * Same call as onCurrentLocationSelectionAction; both go to onCurrentLocationSelection.
 */
fun PickupPlaceViewModel.onCurrentLocationSelectionCallback() {
    return this.onCurrentLocationSelection()
}
