/*
 * An activity-result contract for opening a carpooler chat. The caller's input is put into the
 * intent as a single parcelable extra. The returned result code is turned into an output saying
 * whether the user was blocked. The input comes either with the interlocutor id alone or with full
 * channel details.
 */
package chat.navigation

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.parcelize.Parcelize
import androidx.core.os.getPackageActionIntent

class ChatChannelCarpoolerNavigationContract :
    ActivityResultContract<ChatChannelCarpoolerNavigationContract.NavigationInput, ChatChannelCarpoolerNavigationContract.CarpoolerNavigationOutput>() {

    /**
     * The extra key must match the one read in ChatChannelCarpoolerState, or the receiving screen
     * gets null.
     */
    override fun createIntent(context: Context, input: NavigationInput): Intent =
        context.getPackageActionIntent("daily.navigation.CHAT_CHANNEL_CARPOOLER")
            .putExtra("daily.extra.navigation_input.chat_channel_carpooler", input)

    // Result code 5 signals that the user was blocked.
    override fun parseResult(resultCode: Int, intent: Intent?): CarpoolerNavigationOutput =
        if (resultCode == 5) {
            CarpoolerNavigationOutput(isUserBlocked = true)
        } else {
            // Any other code, including a cancelled result, gives isUserBlocked false, and the
            // returned intent is never read.
            CarpoolerNavigationOutput()
        }

    sealed interface NavigationInput : Parcelable {
        @Parcelize
        data class WithoutChannelInfo(val interlocutorId: String) : NavigationInput

        @Parcelize
        data class WithChannelInfo(
            val interlocutorId: String,
            val interlocutorName: String,
            val interlocutorAvatarUrl: String,
            val channelUuid: String,
            val channelCid: String
        ) : NavigationInput
    }

    data class CarpoolerNavigationOutput(val isUserBlocked: Boolean = false)

    companion object
}
