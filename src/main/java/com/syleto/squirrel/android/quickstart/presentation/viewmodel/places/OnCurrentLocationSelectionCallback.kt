/*
 * Delegates straight to the view model's onCurrentLocationSelection, adding no other step.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import pickupplace.flow.PickupPlaceViewModel

fun PickupPlaceViewModel.onCurrentLocationSelectionCallback() {
    return this.onCurrentLocationSelection()
}
