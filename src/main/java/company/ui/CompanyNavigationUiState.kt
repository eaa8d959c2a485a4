package company.ui

/**
 * What the company screen shows or does next: the selection step, the selected company, a result
 * code to finish with, or the previous step.
 */
sealed interface CompanyNavigationUiState {
    data object AddCompany : CompanyNavigationUiState

    data class EditCompany(val company: CompanyUiModel) : CompanyNavigationUiState

    data class ResultCode(val resultCode: Int) : CompanyNavigationUiState

    data object NavigateBack : CompanyNavigationUiState
}
