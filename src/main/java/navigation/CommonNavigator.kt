/*
 * Starts shared destinations from a given context: logging out, the home screen on its default tab
 * or on the settings tab, and contacting a member either through chat or through the phone dialer.
 */
package navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import chat.navigation.ChatChannelCarpoolerNavigationContract
import com.syleto.squirrel.common.model.PhoneNumber
import navigation2.HomeContract
import com.syleto.squirrel.logout.LogoutActivity

class CommonNavigator(private val context: Context) {

    fun navigateToLogoutUser() {
        context.startActivity(Intent(context, LogoutActivity::class.java))
    }

    fun navigateToHome() {
        // An Input built with no tab argument opens home on the input's default tab, while
        // navigateToSettings passes the Settings tab instead.
        context.startActivity(HomeContract().createIntent(context, HomeContract.Input()))
    }

    fun navigateToSettings() {
        context.startActivity(HomeContract().createIntent(context, HomeContract.Input(HomeContract.Input.Tab.Settings)))
    }

    /** Contacts a member: the chat with them when their chat is on (or no phone number is known), else a call. */
    fun openContact(id: String, name: String, phoneNumber: PhoneNumber?, isChatEnabled: Boolean) {
        // A null phone number always falls back to chat, even when chat is off, so the dial branch
        // can use phoneNumber without a null check.
        context.startActivity(
            if (isChatEnabled || phoneNumber == null) {
                ChatChannelCarpoolerNavigationContract().createIntent(
                    context, ChatChannelCarpoolerNavigationContract.NavigationInput.WithoutChannelInfo(interlocutorId = id)
                )
            } else {
                // ACTION_DIAL only fills in the number in the dialer, and the user still places
                // the call.
                Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phoneNumber.formattedNumber}"))
            }
        )
    }
}
