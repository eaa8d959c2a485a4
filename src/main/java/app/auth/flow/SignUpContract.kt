/*
 * Starts the sign-up activity at a given step and tags the intent with SignUpFlow as its parent
 * flow. The result is discarded, so callers only learn that the activity closed.
 */
package app.auth.flow

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.authentication.navigation.SignUpNavigationViewModel
import app.signin.SignUpStep
import com.syleto.squirrel.android.authentication.presentation.ui.SignUpActivity

/**
 * The contract used to launch the Sign Up [Activity][android.app.Activity]
 * starting at the given [SignUpStep].
 */
class SignUpContract : ActivityResultContract<SignUpStep, Unit>() {

    override fun createIntent(context: Context, input: SignUpStep): Intent {
        val intent = Intent(context, SignUpActivity::class.java)
            .putParentFlow(ParentFlow.SignUpFlow)
        // The with call brings putSignUpStep, a member extension of the SignUpNavigationViewModel
        // object or companion, into scope.
        return with(SignUpNavigationViewModel) { intent.putSignUpStep(input) }
    }

    override fun parseResult(resultCode: Int, intent: Intent?) {
        // nothing
    }
}
