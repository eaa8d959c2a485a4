package contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import navigation.PromoCodeSuccessNavInput

/**
 * Opens the promo-code success screen (named by its class) with the banner of the used code. Success when the
 * user leaves it by its button (RESULT_OK).
 */
class ReferralUsageContract : ActivityResultContract<PromoCodeSuccessNavInput.PromotionalDetails, ReferralUsageContract.Result>() {

    override fun createIntent(context: Context, input: PromoCodeSuccessNavInput.PromotionalDetails): Intent =
        Intent().setClassName(context, SCREEN).putExtra(NAV_INPUT_EXTRA, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Result =
        if (resultCode == Activity.RESULT_OK) Result.Success else Result.Failure

    enum class Result { Success, Failure }

    private companion object {
        const val SCREEN = "com.syleto.squirrel.android.referral.presentation.ui.PromoCodeSuccessActivity"
        // Read back by PromoCodeSuccessViewModel (its NAV_INPUT_EXTRA).
        const val NAV_INPUT_EXTRA = "extra_promo_code_success_nav_input"
    }
}
