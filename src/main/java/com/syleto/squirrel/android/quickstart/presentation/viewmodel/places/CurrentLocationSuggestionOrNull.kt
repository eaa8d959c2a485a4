/*
 * Forwards both flags, in order, to the view model's getCurrentLocationSuggestionOrNull and
 * returns its possibly null suggestion.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import com.syleto.squirrel.android.quickstart.presentation.model.PlaceSuggestionUiModel

suspend fun PickupPlaceViewModel.currentLocationSuggestionOrNull(first: Boolean, second: Boolean): PlaceSuggestionUiModel? {
    return this.getCurrentLocationSuggestionOrNull(first, second)
}
