package app.signin

import android.content.Intent
import androidx.annotation.StringRes
import app.auth.flow.SignInContract

/**
 * One-off events of a sign-in operation, from the tap on a method to the next screen.
 * MethodsShown: an operation runs (the methods wait behind a loader); MethodsHidden: it stopped
 * and the methods are offered again.
 */
sealed interface SignInOperationUiState {
    data object MethodsShown : SignInOperationUiState
    data object MethodsHidden : SignInOperationUiState
    data object ProviderLaunch : SignInOperationUiState
    data object ExternalLaunch : SignInOperationUiState
    data class ActivityLaunch(val intent: Intent) : SignInOperationUiState
    data class NextFlowLaunch(val input: SignInContract.SignInInput) : SignInOperationUiState
    data class NavigateNext(val navigation: SignInNavigation) : SignInOperationUiState
    data class ErrorShown(@StringRes val messageRes: Int) : SignInOperationUiState
}
