/*
 * Opens the sign-up schedule editor through its action intent and passes no input. parseResult
 * ignores both the result code and the data, so the caller only learns that the screen has
 * returned.
 */
package trip.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent

internal class SignUpScheduleEditionContract : ActivityResultContract<Unit, Unit>() {
    companion object {
        private const val SIGN_UP_SCHEDULE_EDITION_ACTION = "daily.navigation.SIGN_UP_SCHEDULE_EDITION"
    }

    override fun createIntent(context: Context, input: Unit): Intent {
        return context.getPackageActionIntent(SIGN_UP_SCHEDULE_EDITION_ACTION)
    }

    override fun parseResult(resultCode: Int, intent: Intent?) {
    }
}
