package contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Opens the entry of a promo or referral code (named by its class, as the other referral screens are); it returns nothing. */
class BenefitCodeUsageContract : ActivityResultContract<Unit, Unit>() {

    override fun createIntent(context: Context, input: Unit): Intent = Intent().setClassName(context, SCREEN)

    override fun parseResult(resultCode: Int, intent: Intent?) {}

    private companion object {
        const val SCREEN = "com.syleto.squirrel.android.referral.presentation.ui.BenefitCodeUsageActivity"
    }
}
