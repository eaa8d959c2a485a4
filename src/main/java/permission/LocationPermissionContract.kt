/*
 * Builds a launch intent from a fixed action string and discards whatever the activity returns, so
 * a caller learns only that the activity finished.
 */
package permission

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent

class LocationPermissionContract : ActivityResultContract<Unit, Unit>() {

    override fun createIntent(
        context: Context,
        input: Unit
    ): Intent {
        return context.getPackageActionIntent(LOCATION_PERMISSION_REQUEST_ACTION)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    override fun parseResult(resultCode: Int, intent: Intent?) {
        handleActivityResult(resultCode, intent)
    }

    fun handleActivityResult(resultCode: Int, intent: Intent?) {
        // no output here
    }

    private companion object {
        const val LOCATION_PERMISSION_REQUEST_ACTION =
            "daily.navigation.LOCATION_PERMISSION_REQUEST"
    }
}
