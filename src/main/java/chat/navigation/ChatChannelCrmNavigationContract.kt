/*
 * An activity-result contract for opening a CRM chat channel of a given type. The input is put
 * into the intent as a single parcelable extra, and any result is dropped.
 */
package chat.navigation

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.parcelize.Parcelize
import androidx.core.os.getPackageActionIntent

class ChatChannelCrmNavigationContract : ActivityResultContract<ChatChannelCrmNavigationContract.Input, Unit>() {

    override fun createIntent(context: Context, input: Input): Intent =
        context.getPackageActionIntent("daily.navigation.CHAT_CHANNEL_CRM")
            .putExtra("daily.extra.navigation_input.chat_channel_crm", input)

    /**
     * Both the result code and the returned intent are ignored, so callers only get Unit.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Unit = Unit

    @Parcelize
    data class Input(val channelType: ChannelType) : Parcelable {

        enum class ChannelType { B2B, B2G, Marketing }
    }

    companion object
}
