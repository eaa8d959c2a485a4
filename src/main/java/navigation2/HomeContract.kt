/*
 * Starts the home screen through a package action intent, with the tab to select passed as a
 * parcelable Input extra. The intent flags bring back an existing home instance instead of
 * stacking a new one. No result is read.
 */
package navigation2

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent
import kotlinx.parcelize.Parcelize

class HomeContract : ActivityResultContract<HomeContract.Input, Unit>() {

    /**
     * With CLEAR_TOP and SINGLE_TOP together, if home is already in the task, the activities above
     * it are closed and the existing instance receives this intent.
     */
    override fun createIntent(context: Context, input: Input): Intent = context.getPackageActionIntent(HOME_SCREEN_ACTION)
        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        .putExtra(HOME_SCREEN_INPUT_KEY, input)

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit

    @Parcelize
    data class Input(
        val selectedTab: Tab = Tab.Planning,
    ) : Parcelable {
        /**
         * Sealed, so receivers can branch exhaustively over the three tabs. Each tab object is
         * parcelized so it can be stored inside Input.
         */
        sealed interface Tab : Parcelable {
            @Parcelize
            data object Chat : Tab

            @Parcelize
            data object Planning : Tab

            @Parcelize
            data object Settings : Tab
        }
    }

    companion object {
        const val HOME_SCREEN_ACTION = "daily.navigation.HOME_SCREEN"
        const val HOME_SCREEN_INPUT_KEY = "daily.navigation.input.home_screen"
    }
}
