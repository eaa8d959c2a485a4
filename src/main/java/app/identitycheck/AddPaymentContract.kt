/*
 * Launches a screen through the Activity Result API and reduces its answer to one of two outcomes.
 * createIntent names the target activity by a class-name string in the caller's own package and
 * attaches the Parcelable input; parseResult reads only the result code.
 */
package app.identitycheck

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.parcelize.Parcelize

/**
 * Opens the identity-check explanation screen with the texts the backend sent for the
 * ID_CHECK_ONBOARDING step; the screen reads them under "extra_navigation_input".
 */
class AddPaymentContract : ActivityResultContract<AddPaymentContract.AddPaymentInput, AddPaymentContract.Output>() {

    @Parcelize
    data class AddPaymentInput(
        val description: String,
        val title: String,
        val isMandatory: Boolean,
        val primaryCtaTitle: String,
        val secondaryCtaTitle: String,
    ) : Parcelable

    sealed interface Output {
        data object Completed : Output
        data object Cancelled : Output
    }

    override fun createIntent(context: Context, input: AddPaymentInput): Intent =
        Intent().setClassName(context, "com.syleto.squirrel.android.identitycheck.presentation.ui.IdentityCheckExplanationActivity")
            .putExtra("extra_navigation_input", input)

    /**
     * Only RESULT_OK gives Completed; any other code, RESULT_CANCELED included, gives Cancelled,
     * and the returned intent is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Output =
        if (resultCode == android.app.Activity.RESULT_OK) Output.Completed else Output.Cancelled
}
