package contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import navigation.ReferralSuccessNavInput

/**
 * Opens the referral-code success screen (named by its class, as the referral dashboard is) with the banner of
 * the used code. Success when the user leaves it by its secondary button (result 2); the steps path ends it
 * without a result.
 */
class ReferralSubmissionContract : ActivityResultContract<ReferralSuccessNavInput.ReferralDetails, ReferralSubmissionContract.Result>() {

    override fun createIntent(context: Context, input: ReferralSuccessNavInput.ReferralDetails): Intent =
        Intent().setClassName(context, SCREEN).putExtra(NAV_INPUT_EXTRA, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Result =
        if (resultCode == SECONDARY_RESULT) Result.Success else Result.Failure

    enum class Result { Success, Failure }

    private companion object {
        const val SCREEN = "com.syleto.squirrel.android.referral.presentation.ui.ReferralSuccessActivity"
        // Read back by ReferralSuccessViewModel from its saved state.
        const val NAV_INPUT_EXTRA = "extra_referral_success_nav_input"
        const val SECONDARY_RESULT = 2
    }
}
