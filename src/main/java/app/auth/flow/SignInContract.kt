package app.auth.flow

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.syleto.squirrel.android.authentication.presentation.ui.SignInPhoneNumberActivity

/**
 * The contract used to launch the Sign In [Activity][android.app.Activity] and get a result.
 */
class SignInContract : ActivityResultContract<SignInContract.SignInInput, SignInContract.SignInResult?>() {

    /**
     * Always tags the intent with SignInFlow. Only the origin comes from the input.
     */
    override fun createIntent(context: Context, input: SignInInput): Intent = Intent(
        context,
        SignInPhoneNumberActivity::class.java
    )
        .putParentFlow(ParentFlow.SignInFlow)
        .putOrigin(input.origin)

    /**
     * resultCode is ignored. Null means no error message came back, so a cancel cannot be told
     * from a success.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): SignInResult? =
        intent?.parseIntentData()

    data class SignInInput(
        /**
         * Indicates the origin of the authentication process.
         */
        val origin: PhoneVerificationOrigin
    ) {
        override fun toString(): String = "Input(origin=$origin)"
    }

    data class SignInResult(
        /**
         * The error message of the failed authentication process.
         */
        val errorMessage: String
    ) {
        override fun toString(): String = "Error(errorMessage=$errorMessage)"
    }

    /**
     * The extra key here must stay identical to the one read in parseIntentData, or errors are
     * silently lost.
     */
    companion object {
        /**
         * Creates a result intent containing the [errorMessage].
         */
        fun createErrorResultIntent(
            errorMessage: String
        ): Intent = Intent().putExtra("daily.sign_in.error.message", errorMessage)

        private fun Intent.parseIntentData(): SignInResult? = getStringExtra("daily.sign_in.error.message")
            ?.let(::SignInResult)
    }
}
