package app.payout.navigation

import android.content.Context
import android.content.Intent
import app.tripdetails.meetingpoint.TripRequestActionCallback
import com.syleto.squirrelpayment.payout.activity.PayoutActivity

class PayoutNavigatorImpl (private val context: Context) : TripRequestActionCallback{

    /**
     * NO_HISTORY keeps the KYC screen out of the back stack once the user leaves it. The screen is
     * named, not linked: KYCActivity is not in the build, so the start fails as Android fails an
     * undeclared activity.
     */
    override fun onConfirm() {
        val kycIntent = Intent().setClassName(context, "com.syleto.squirrelpayment.kyc.KYCActivity")
                .setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        context.startActivity(kycIntent)
    }

    /**
     * Cancel opens the payout screen with default flags, so it stays in history.
     */
    override fun onCancel() {
        val payoutIntent = Intent(context, PayoutActivity::class.java)
        context.startActivity(payoutIntent)
    }
}
