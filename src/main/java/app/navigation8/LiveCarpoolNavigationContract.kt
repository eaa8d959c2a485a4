package app.navigation8

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.parcelize.Parcelize
import androidx.core.os.getPackageActionIntent

class LiveCarpoolNavigationContract : ActivityResultContract<LiveCarpoolNavigationContract.NavigationInput, Unit>() {

    override fun createIntent(context: Context, input: NavigationInput): Intent {
        // CLEAR_TOP with SINGLE_TOP reuses a live screen already in the task. It finishes the
        // activities above it and delivers this intent through onNewIntent instead of stacking a
        // second copy.
        return context.getPackageActionIntent("daily.navigation.LIVE_CARPOOL")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra(EXTRA_NAVIGATION_INPUT_LIVE, input)
    }

    /**
     * The output type is Unit, so any result code or data returned is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
        // no result expected
    }

    /**
     * Parameters for a navigation request to live screen.
     *
     * @property tripRequestId trip id
     * @property carpoolerId carpooler id
     * @property isDriving whether user is the driver (or the passenger)
     * @property confirmedRequestCount number of confirmed requests for the current trip
     * @property isPickupDeclarationAutomaticallyStarted whether the pickup declaration is started automatically
     */
    @Parcelize
    data class NavigationInput(
        val tripRequestId: String,
        val carpoolerId: String,
        val isDriving: Boolean,
        val confirmedRequestCount: Int,
        val isPickupDeclarationAutomaticallyStarted: Boolean,
    ) : Parcelable

    companion object {
        /**
         * The receiving screen must read NavigationInput under this same key.
         */
        const val EXTRA_NAVIGATION_INPUT_LIVE: String = "daily.extra.navigation_input.live"
    }
}
