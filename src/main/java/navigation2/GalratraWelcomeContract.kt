/*
 * Starts the welcome screen through a package action intent and carries the Input as a parcelable
 * extra. The result is ignored, so the caller only launches the screen and gets nothing back.
 */
package navigation2

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent
import kotlinx.parcelize.Parcelize
import java.net.URI

class GalratraWelcomeContract : ActivityResultContract<GalratraWelcomeContract.Input, Unit>() {

    override fun createIntent(context: Context, input: Input): Intent {
        return context.getPackageActionIntent(GALRATRA_WELCOME_SCREEN_ACTION).putExtra(GALRATRA_WELCOME_SCREEN_INPUT_KEY, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?) {
    }

    /**
     * Parcelize makes Input parcelable so it can travel as the intent extra. originUri may be
     * null.
     */
    @Parcelize
    data class Input(
        val originUri: URI?,
        val navigateToHomeOnCloseAction: Boolean,
    ) : Parcelable

    companion object {
        const val GALRATRA_WELCOME_SCREEN_ACTION = "daily.navigation.GALRATRA_WELCOME_SCREEN"
        /**
         * The same key is read back by getWelcomeInputFlow from SavedStateHandle.
         */
        const val GALRATRA_WELCOME_SCREEN_INPUT_KEY = "daily.navigation.input.galratra_welcome_screen"
    }
}
