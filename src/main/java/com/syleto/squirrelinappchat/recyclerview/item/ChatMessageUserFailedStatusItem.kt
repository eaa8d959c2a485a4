/*
 * Shows a failed outgoing message row that, when tapped anywhere, passes the kept text to
 * onItemClicked.
 */
package com.syleto.squirrelinappchat.recyclerview.item

import com.syleto.squirrelinappchat.R
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageUserFailedStatusBinding
import com.syleto.tally.a

class ChatMessageUserFailedStatusItem(
    private val textToReSend: String,
    val onItemClicked: (text: String) -> Unit
) : a<ListItemChatMessageUserFailedStatusBinding>() {

    override val layoutRes = R.layout.list_item_chat_message_user_failed_status

    override fun bind(binding: ListItemChatMessageUserFailedStatusBinding, position: Int) {
        // Setting the listener on each bind replaces any listener left on a recycled root view.
        binding.root.setOnClickListener {
            onItemClicked(textToReSend)
        }
    }
}
