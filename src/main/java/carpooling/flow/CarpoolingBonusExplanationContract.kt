/*
 * Launches the carpooling bonus explanation screen through a package action intent. The screen
 * takes no input and returns no output.
 */
package carpooling.flow

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent

class CarpoolingBonusExplanationContract : ActivityResultContract<Unit, Unit>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return context.getPackageActionIntent("daily.navigation.CARPOOLING_BONUS_EXPLANATION")
    }

    /**
     * The result code and the returned data are ignored, so callers only learn that the screen has
     * closed.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {}

    companion object
}
