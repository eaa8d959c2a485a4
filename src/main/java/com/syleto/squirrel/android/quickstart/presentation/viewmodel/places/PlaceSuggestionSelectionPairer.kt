/*
 * Pairs a selected suggestion result with a carpooler ID, and throws IllegalStateException instead
 * of returning a pair when the ID is null.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

internal class PlaceSuggestionSelectionPairer {
    suspend operator fun invoke(
        selectedSuggestionResult: String,
        carpoolerId: String?,
    ) =
        selectedSuggestionResult to (carpoolerId
            ?: throw IllegalStateException("🏎️ Carpooler ID is null"))
}
