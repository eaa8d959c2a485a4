/*
 * Parses a chat channel update with Gson and hides it when its sender is the contact currently
 * active in the shared PushNotificationChatMessageState. parseNotification must succeed before
 * showNotification is called.
 */
package com.syleto.squirrel.common.pushnotification

import android.content.Intent
import com.syleto.squirrel.common.pushnotification.model.ChatChannelMessage
import com.google.gson.Gson

class PushNotificationChatMessage(
    type: PushNotificationType?,
    launcherIntent: Intent?,
    var chatMessageState: PushNotificationChatMessageState
) : PushNotification<ChatChannelMessage>(type, launcherIntent) {

    private var response: ChatChannelMessage? = null

    override fun getParsedObject(): ChatChannelMessage? = response

    /**
     * Keyed by the hash of the channel id, so updates for one channel share an id; a missing
     * channel id falls back to the empty string's hash.
     */
    override fun getParsedId(): Int = response?.channelId.orEmpty().hashCode()

    override fun parseNotification(gson: Gson?, content: String?): Boolean {
        response = gson?.fromJson(content, ChatChannelMessage::class.java)
        return response != null
    }

    override fun showNotification(): Boolean {
        // Throws if response is still null, that is, if parsing failed or never ran.
        return chatMessageState.currentActiveContactId != response!!.fromUserId
    }
}
