/* Stand-in for the chat SDK's io.getstream.chat.android.client.extensions channel helpers. */
package io.getstream.chat.android.client.extensions

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.Channel

/** The unread count of the connected user in this channel, 0 when the channel holds no read state for them. */
fun Channel.getCurrentUserUnreadCount(): Int {
    val userId = ChatClient.instance().getCurrentUser()?.id ?: return 0
    return read.firstOrNull { it.user.id == userId }?.unreadMessages ?: 0
}
