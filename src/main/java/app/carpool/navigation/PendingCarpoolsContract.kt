/*
 * Opens the pending carpools screen through an action intent that holds an Input parcel under a
 * fixed extra key, and gives the caller Unit whatever the screen returns.
 */
package app.carpool.navigation

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.parcelize.Parcelize
import androidx.core.os.getPackageActionIntent

/**
 * Contract for navigating to the pending carpools screen.
 */
class PendingCarpoolsContract :
    ActivityResultContract<PendingCarpoolsContract.Input, Unit>() {

    override fun createIntent(
        context: Context,
        input: Input
    ): Intent = context.getPackageActionIntent(PENDING_CARPOOLS).putExtra(EXTRA_NAVIGATION_INPUT, input)

    /**
     * The result code and intent are both dropped, so a caller learns only that the screen has
     * closed.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {}

    @Parcelize
    data class Input(
        val lanriNoId: String,
        val isAuthenticatedUserDriving: Boolean
    ) : Parcelable

    companion object {
        const val PENDING_CARPOOLS = "daily.navigation.PENDING_CARPOOLS"
        const val EXTRA_NAVIGATION_INPUT = "extra_navigation_input"
    }
}
