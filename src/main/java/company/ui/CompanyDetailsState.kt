/*
 * Represents the company details screen as exactly one of four states, with errors given as string
 * resource ids.
 */
package company.ui

import androidx.annotation.StringRes

/**
 * @param [company] can be null.
 */
sealed interface CompanyDetailsState {
    data object Loading : CompanyDetailsState

    data class Error(@StringRes val errorMessageResId: Int) : CompanyDetailsState

    /**
     * A null company still counts as Success, so it is kept apart from Error.
     */
    data class Success(val company: CompanyUiModel?) : CompanyDetailsState

    data object InvalidAuthToken : CompanyDetailsState
}
