package referral.navigation

import android.content.Context
import android.content.Intent
import com.syleto.squirrel.common.braze.BrazeMessage

/**
 * Opens the screens Braze in-app messages lead to, from the application context, so each opens in
 * a new task.
 */
class ContextBrazeNavigator(private val context: Context) : BrazeNavigator {

    override fun showBrazeMessage(message: BrazeMessage) = open(ADD_COMPANY_EXPLANATION_ACTIVITY)

    override fun navigateToBrazeLanding() = open(REFERRAL_ACTIVITY)

    private fun open(className: String) {
        context.startActivity(
            Intent()
                .setClassName(context, className)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private companion object {
        const val ADD_COMPANY_EXPLANATION_ACTIVITY =
            "com.syleto.squirrel.common.braze.AddCompanyExplanationActivity"
        const val REFERRAL_ACTIVITY =
            "com.syleto.squirrel.android.referral.presentation.ui.ReferralActivity"
    }
}
