/*
 * A TripRequestActionCallback that starts payout-related activities: confirm opens KYCActivity and
 * cancel opens PayoutActivity.
 */
package app.payout.navigation

import android.content.Context
import android.content.Intent
import app.tripdetails.meetingpoint.TripRequestActionCallback
import com.syleto.squirrelpayment.kyc.KYCActivity
import com.syleto.squirrelpayment.payout.activity.PayoutActivity

class PayoutNavigatorImpl (private val context: Context) : TripRequestActionCallback{

    override fun onConfirm() {
        val kycIntent = Intent(context, KYCActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        context.startActivity(kycIntent)
    }

    override fun onCancel() {
        val payoutIntent = Intent(context, PayoutActivity::class.java)
        context.startActivity(payoutIntent)
    }
}
