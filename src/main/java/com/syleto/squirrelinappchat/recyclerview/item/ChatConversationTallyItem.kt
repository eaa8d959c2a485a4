/*
 * Binds one chat channel to a conversation row: the unread badge, the contact name, the photo and
 * a last-message line with a formatted time. When the adapter diffs rows, two rows count as the
 * same channel when their channelId matches. They count as unchanged when both the last message
 * time and the unread count match.
 */
package com.syleto.squirrelinappchat.recyclerview.item

import android.content.Context
import android.net.Uri
import android.view.View

import com.syleto.photo.PhotoDownloader
import com.syleto.squirrel.common.date.DateFormatter
import com.syleto.squirrelinappchat.R
import com.syleto.squirrelinappchat.databinding.ListItemChatConversationBinding
import com.syleto.squirrelinappchat.model.ChatChannelItem
import com.syleto.tally.BaseTallyItem
import com.syleto.tally.TallyItem

class ChatConversationTallyItem(val item: ChatChannelItem, val photoDownloader: PhotoDownloader, val context: Context) : BaseTallyItem<ListItemChatConversationBinding>() {
    override fun getLayoutRes(): Int = R.layout.list_item_chat_conversation

    override fun checkSameId(item: TallyItem): Boolean {
        return item is ChatConversationTallyItem
                && this.item.channelId == item.item.channelId
    }

    /**
     * Only the time and the unread count are compared, so a change to fields such as userName or
     * userPictureUrl alone does not count as new content.
     */
    override fun checkSameContent(item: TallyItem): Boolean {
        if (item is ChatConversationTallyItem) {
            return this.item.lastMessageTime == item.item.lastMessageTime
                    && this.item.numUnreadMessages == item.item.numUnreadMessages
        }
        return false
    }


    override fun bind(viewBinding: ListItemChatConversationBinding, position: Int) {
        // A count of 0 or less hides the badge; a count of 3 shows the text "3".
        if (item.numUnreadMessages > 0) {
            viewBinding.tvChatNumPendingRequests.visibility = View.VISIBLE
            viewBinding.tvChatNumPendingRequests.text = item.numUnreadMessages.toString()
        } else {
            viewBinding.tvChatNumPendingRequests.visibility = View.GONE
        }
        viewBinding.tvChatContactName.text = item.userName
        val url = Uri.parse(item.userPictureUrl)
        photoDownloader.load(url, viewBinding.ivChatContactPicture, R.drawable.photo_placeholder)
        val time = item.lastMessageTime

        val formattedTime = DateFormatter.formatMessageTime(time, context, true)
        val lastMessage = item.lastMessage
        // With no last message, or a null message text, only the formatted time is shown.
        // Otherwise the string resource combines the message text and the time.
        if (lastMessage?.message != null) {
            viewBinding.tvChatContactLastMessage.text = context.getString(R.string.chat_conversation_description, lastMessage.message, formattedTime)

        } else {
            viewBinding.tvChatContactLastMessage.text = formattedTime
        }
    }
}
