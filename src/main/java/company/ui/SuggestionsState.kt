/*
 * Models the suggestions list as exactly one of five states.
 */
package company.ui

import androidx.annotation.StringRes

internal sealed interface SuggestionsState {
    data object Loading : SuggestionsState

    data class Error(@StringRes val errorMessageResId: Int) : SuggestionsState

    data object InvalidAuthToken : SuggestionsState

    /**
     * Holds the case with no suggestions: a partner link URL and whether the no-results text is
     * shown.
     */
    data class EmptyResult(
        val becomePartnerUrl: String,
        val isNoResultsTextEnabled: Boolean,
    ) : SuggestionsState

    data class Success(val suggestions: List<CompanySuggestionUiModel>) : SuggestionsState
}
