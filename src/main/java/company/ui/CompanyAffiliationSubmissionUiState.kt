package company.ui

import androidx.annotation.StringRes

/**
 * The company affiliation screen's state while the affiliation link is submitted: loading, the
 * success texts, closed (a general error), back (session expired), or the server's error message.
 */
sealed interface CompanyAffiliationSubmissionUiState {
    data object LoadingState : CompanyAffiliationSubmissionUiState

    data class SuccessState(@StringRes val title: Int, @StringRes val subtitle: Int) : CompanyAffiliationSubmissionUiState

    data object ClosedState : CompanyAffiliationSubmissionUiState

    data object NavigateBackState : CompanyAffiliationSubmissionUiState

    data class ErrorState(val errorMessage: String) : CompanyAffiliationSubmissionUiState
}
