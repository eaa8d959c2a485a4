/*
 * Contract that opens the carpool report success screen and passes a Parcelable Input holding the
 * title and button label. The result is ignored and Unit is returned.
 */
package carpool.navigation

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent
import kotlinx.parcelize.Parcelize

class SyviTraSuccessContract :
    ActivityResultContract<
        SyviTraSuccessContract.Input,
        Unit,
        >() {
    /**
     * The whole Input object goes in as one Parcelable extra, so the receiving screen must read it
     * back under extra_navigation_input with the same type.
     */
    override fun createIntent(
        context: Context,
        input: Input,
    ) = context.getPackageActionIntent(CARPOOL_REPORT_SUCCESS_INTENT)
        .putExtra(EXTRA_NAVIGATION_INPUT, input)

    override fun parseResult(resultCode: Int, intent: Intent?) = handleResult(resultCode, intent)

    fun handleResult(resultCode: Int, intent: Intent?) {
        // Result is not used, method is no-op
    }

    @Parcelize
    data class Input(val successTitle: String, val buttonLabel: String) :
        Parcelable

    companion object {
        private const val CARPOOL_REPORT_SUCCESS_INTENT =
            "daily.navigation.CARPOOL_REPORT_SUCCESS"
        private const val EXTRA_NAVIGATION_INPUT = "extra_navigation_input"
    }
}
