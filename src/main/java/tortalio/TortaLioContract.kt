package tortalio

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the carpool preferences screen, which returns nothing to its caller. Like the referral
 * contract, it names the screen by its class.
 */
class TortaLioContract : ActivityResultContract<Unit, Unit>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        Intent().setClassName(context, TORTALIO_ACTIVITY)

    override fun parseResult(resultCode: Int, intent: Intent?) {}

    private companion object {
        const val TORTALIO_ACTIVITY = "com.syleto.squirrel.android.tortalio.presentation.ui.TortaLioActivity"
    }
}
