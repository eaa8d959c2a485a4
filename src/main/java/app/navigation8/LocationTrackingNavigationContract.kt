/*
 * Builds the intent that opens the location tracking explanation screen through a package action,
 * taking no input. Whatever result code or intent the screen returns is ignored.
 */
package app.navigation8

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent

class LocationTrackingNavigationContract : ActivityResultContract<Unit, Unit>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        context.getPackageActionIntent("daily.navigation.LOCATION_TRACKING_EXPLANATION")

    override fun parseResult(resultCode: Int, intent: Intent?) {
        // no result expected
    }

    companion object
}
