/*
 * Contract for launching the carpool report screen through its action string. It takes no input
 * and yields Unit, ignoring the result code and any returned data.
 */
package carpool.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent

class SyviTraContract : ActivityResultContract<Unit, Unit>() {
    override fun createIntent(context: Context, input: Unit) =
        context.getPackageActionIntent(CARPOOL_REPORT_INTENT)

    /**
     * parseResult delegates to handleResult, which does nothing, so callers always receive Unit.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = handleResult(resultCode, intent)

    fun handleResult(resultCode: Int, intent: Intent?) {
        // Result is not used, method is no-op
    }

    companion object {
        private const val CARPOOL_REPORT_INTENT = "daily.navigation.CARPOOL_REPORT"
    }
}
