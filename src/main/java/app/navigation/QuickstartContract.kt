/*
 * Activity result contract that starts the quickstart screen for a carpooler and returns nothing.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent
import kotlinx.parcelize.Parcelize

class QuickstartContract : ActivityResultContract<QuickstartContract.Input, Unit>() {

    /**
     * Parcelable so that the whole input can travel in the intent as an extra.
     */
    @Parcelize
    data class Input(
        val carpoolerId: String,
    ) : Parcelable

    override fun createIntent(context: Context, input: Input): Intent {
        // Sends the id twice: once as a plain string extra, and again inside the parcelled Input
        // under a second key.
        return context.getPackageActionIntent("daily.navigation.QUICKSTART")
            .putExtra("extra_key_quickstart_carpooler_id", input.carpoolerId)
            .putExtra("extra_key_quickstart_past_carpoolers_nav_input", input)
    }

    /**
     * The result is dropped whatever the result code.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Unit = Unit

    companion object
}
