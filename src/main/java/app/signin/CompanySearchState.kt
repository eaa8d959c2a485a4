package app.signin

import androidx.annotation.StringRes

/**
 * Describes the states of a company search, as applied in particular during a sign up step.
 */
sealed interface CompanySearchState {

    /**
     * @param isNoResultsTextVisible Whether the UI should tell the user that there's no result.
     */
    data class EmptyResult(val isNoResultsTextVisible: Boolean) : CompanySearchState

    /**
     * @param companies Companies that could fit what's searched by the user.
     */
    data class Suggestions(val companies: List<CompanyUiModel>) : CompanySearchState

    /**
     * The authentication token is invalid.
     */
    data object InvalidAuthToken : CompanySearchState

    /**
     * A search is in progress.
     */
    data object Loading : CompanySearchState

    /**
     * @param errorMessageResId Message to show to the user.
     */
    data class Error(@StringRes val errorMessageResId: Int) : CompanySearchState
}
