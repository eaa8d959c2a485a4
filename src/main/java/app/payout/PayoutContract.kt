/*
 * Launches the payout screen through an action intent built by getPackageActionIntent and discards
 * whatever result comes back.
 */
package app.payout

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import intents.getPackageActionIntent

class PayoutContract : ActivityResultContract<Unit, Unit>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        return getPackageActionIntent(context, "daily.navigation.PAYOUT")
    }

    /**
     * Yields Unit for every result code, cancellation included, so the caller only learns that the
     * launch returned.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = onResultReceived(resultCode, intent)

    fun onResultReceived(resultCode: Int, intent: Intent?) {
        // No-op
    }

    companion object
}
