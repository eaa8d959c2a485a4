/*
 * Opens the send-message screen for lists of user and trip request UUIDs and maps the screen's
 * closing result code to one of three outcomes. createIntent puts Input under the shared
 * navigation extra key. parseResult ignores the returned Intent and looks only at the code.
 */
package navigation.contracts

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent
import kotlinx.parcelize.Parcelize

class SendMessageContract : ActivityResultContract<SendMessageContract.Input, SendMessageContract.SendMessageResult>() {

    override fun createIntent(
        context: Context,
        input: Input,
    ): Intent {
        return context.getPackageActionIntent("daily.navigation.SEND_MESSAGE_WITH_REQUEST_SCREEN")
            .putExtra("extra_navigation_input", input)
    }

    // Result code 10 means completed, 11 means skipped; anything else is a cancel.
    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): SendMessageResult {
        // For example, code 10 gives SuccessfullyCompleted, while the standard RESULT_OK (-1) and
        // RESULT_CANCELED (0) both fall through to Cancelled.
        return when (resultCode) {
            10 -> SendMessageResult.SuccessfullyCompleted
            11 -> SendMessageResult.Skipped
            else -> SendMessageResult.Cancelled
        }
    }

    companion object

    sealed interface SendMessageResult {
        data object SuccessfullyCompleted : SendMessageResult
        data object Skipped : SendMessageResult
        data object Cancelled : SendMessageResult
    }

    /**
     * The sponsor fields are for the success screen and may be null.
     */
    @Parcelize
    data class Input(
        val userUuidList: List<String>,
        val tripRequestUuidList: List<String>,
        val successScreenSponsorLogoUrls: List<String>?,
        val successScreenSponsorLabel: String?,
    ) : Parcelable
}
