/*
 * Wraps the view model's getCurrentLocationSuggestionOrNull as a suspending method, passing both
 * flags through in order and returning a null suggestion unchanged for callers to handle.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import com.syleto.squirrel.android.quickstart.presentation.model.PlaceSuggestionUiModel

internal class CurrentLocationSuggestionFunction(private val viewModel: DropOffPlaceViewModel) {
    suspend fun resolveCurrentLocationSuggestion(
        firstFlag: Boolean,
        secondFlag: Boolean,
    ): PlaceSuggestionUiModel? =
        viewModel.getCurrentLocationSuggestionOrNull(firstFlag, secondFlag)
}
