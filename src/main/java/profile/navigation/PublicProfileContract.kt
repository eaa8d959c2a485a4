/*
 * Activity-result contract that opens the public profile screen, either for the signed-in user or
 * for a carpooler. createIntent resolves an intent by package action and attaches the Parcelable
 * input under a single extra key. The result is ignored, so launching the contract is one-way.
 */
package profile.navigation

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.parcelize.Parcelize
import intents.getPackageActionIntent

class PublicProfileContract : ActivityResultContract<PublicProfileContract.PublicProfileInput, Unit>() {

    override fun createIntent(context: Context, input: PublicProfileInput): Intent {
        val intent = getPackageActionIntent(context, "daily.navigation.PUBLIC_PROFILE_SCREEN")
        intent.putExtra(EXTRA_NAVIGATION_INPUT, input)
        return intent
    }

    /**
     * The output type is Unit, so any result code or returned data is dropped.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
        // no-op
    }

    sealed interface PublicProfileInput : Parcelable {

        @Parcelize
        data object AuthenticatedUser : PublicProfileInput

        @Parcelize
        data class Carpooler(
            val userUuid: String,
            val tripRequestUuid: String?
        ) : PublicProfileInput
    }

    companion object {
        private const val EXTRA_NAVIGATION_INPUT = "extra_navigation_input"
    }
}
