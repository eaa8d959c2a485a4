package referral

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the referral dashboard. The dashboard returns nothing to its caller. Like the referral
 * landing of in-app messages (referral.navigation.ContextBrazeNavigator), it names the screen by
 * its class.
 */
class ReferralContract : ActivityResultContract<Unit, Unit>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        Intent().setClassName(context, REFERRAL_ACTIVITY)

    override fun parseResult(resultCode: Int, intent: Intent?) {}

    private companion object {
        const val REFERRAL_ACTIVITY = "com.syleto.squirrel.android.referral.presentation.ui.ReferralActivity"
    }
}
