/*
 * Activity result contract that opens the carpooler availabilities screen for the carpooler id it
 * is given and returns nothing.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent

class AvailabilitiesContract : ActivityResultContract<String, Unit>() {

    override fun createIntent(context: Context, input: String): Intent =
        context.getPackageActionIntent("daily.navigation.CARPOOLER_AVAILABILITIES")
            .putExtra("extra_carpooler_id", input)

    /**
     * Drops the result code and any returned intent; the caller's callback only marks the return.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Unit = Unit

    companion object

}
