/*
 * Closed set of quick-start outcomes: loading, close, invalid token or quick start, redirections
 * carrying their navigation input, and an error.
 */
package app.onboarding2

import androidx.annotation.StringRes
import com.syleto.squirrel.android.quickstart.presentation.ui.SuccessStepContract
import app.identitycheck.AddPaymentContract.AddPaymentInput
import app.identitycheck.IdentityCheckRoute.PendingIdentityCheckInput

sealed interface QuickStartState {

    data object Loading : QuickStartState

    data object Close : QuickStartState

    data object InvalidAuthToken : QuickStartState

    /**
     * trackingTag is nullable, so an invalid quick start can be reported without a tag.
     */
    data class InvalidQuickStart(
        val errorMessage: String,
        val trackingTag: String?
    ) : QuickStartState

    data class OpenQuickStartSuccessScreen(
        val navigationInput: SuccessStepContract.Input,
    ) : QuickStartState

    data class PendingIdentityCheckRedirection(
        val navigationInput: PendingIdentityCheckInput,
    ) : QuickStartState
    data class IdentityCheckExplanationRedirection(
        val navigationInput: AddPaymentInput,
    ) : QuickStartState

    /**
     * Holds a string resource id, checked by the StringRes annotation, rather than the text
     * itself.
     */
    data class Error(
        @StringRes val errorMessageResId: Int,
    ) : QuickStartState
}
