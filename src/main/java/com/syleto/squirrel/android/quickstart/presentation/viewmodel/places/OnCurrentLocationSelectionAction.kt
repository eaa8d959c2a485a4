/*
 * Forwards the action to the view model's onCurrentLocationSelection without adding any logic.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import pickupplace.flow.PickupPlaceViewModel

fun PickupPlaceViewModel.onCurrentLocationSelectionAction() {
    return this.onCurrentLocationSelection()
}
