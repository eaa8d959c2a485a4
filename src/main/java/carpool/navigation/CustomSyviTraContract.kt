package carpool.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent

/**
 * This has the same shape as SyviTraContract but uses its own action string, so each screen
 * is launched separately.
 */
class CustomSyviTraContract : ActivityResultContract<Unit, Unit>() {
    override fun createIntent(context: Context, input: Unit) =
        context.getPackageActionIntent(CUSTOM_CARPOOL_REPORT_INTENT)

    /**
     * The result code is ignored, so cancelling still returns Unit.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = handleResult(resultCode, intent)

    fun handleResult(resultCode: Int, intent: Intent?) {
        // Result is not used, method is no-op
    }

    companion object {
        private const val CUSTOM_CARPOOL_REPORT_INTENT =
            "daily.navigation.CUSTOM_CARPOOL_REPORT"
    }
}
