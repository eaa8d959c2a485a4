/*
 * Opens the request-sent screen by its action string, carries a parcelable Input as the navigation
 * extra and returns no result.
 */
package navigation.contracts

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.getPackageActionIntent
import kotlinx.parcelize.Parcelize

class RequestSentContract : ActivityResultContract<RequestSentContract.Input, Unit>() {
    override fun createIntent(context: Context, input: Input): Intent {
        // Input goes under the same extra key that the other contracts and navigationInput use.
        return context.getPackageActionIntent("daily.navigation.REQUEST_SENT_SCREEN")
            .putExtra("extra_navigation_input", input)
    }

    /**
     * The result code and data are ignored, so the caller only learns that the screen closed.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = Unit

    companion object

    /**
     * Description, sponsor label and logo URLs are nullable, so callers may leave them out.
     */
    @Parcelize
    data class Input(
        val title: String,
        val description: String?,
        val sponsorLabel: String?,
        val sponsorLogoUrls: List<String>?,
    ) : Parcelable
}
