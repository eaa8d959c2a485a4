/*
 * Suggestion rows plus visibility flags for the list and no-match text.
 */
package app.onboarding2

data class PlaceSuggestionsUiState(
    val areSuggestionsVisible: Boolean,
    val isNoPlaceFoundTextVisible: Boolean,
    val suggestions: List<PlaceSuggestionUiModel>,
)
