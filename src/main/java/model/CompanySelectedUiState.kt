package model

import androidx.annotation.StringRes
import app.signin.FlowDestination
import app.signin.SignUpStep

/**
 * What became of the company the user picked (or skipped) in the sign-up company step.
 */
sealed interface CompanySelectedUiState {
    data object Loading : CompanySelectedUiState
    data object InvalidAuthToken : CompanySelectedUiState
    data class Error(@StringRes val errorMessageResId: Int) : CompanySelectedUiState
    data class Necessary(val nextStep: SignUpStep) : CompanySelectedUiState
    data class Completed(val nextFlow: FlowDestination) : CompanySelectedUiState
}
