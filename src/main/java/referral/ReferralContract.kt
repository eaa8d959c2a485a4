package referral

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the referral screen; its result is not read.
 */
class ReferralContract : ActivityResultContract<Unit, Unit>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        Intent().setClassName(context, "com.syleto.squirrel.android.referral.presentation.ui.ReferralActivity")

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}
