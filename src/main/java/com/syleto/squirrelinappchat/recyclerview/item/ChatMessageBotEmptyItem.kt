/*
 * Renders a bot chat entry that carries no data: the layout is inflated as is and bind sets
 * nothing, so every instance looks the same.
 */
package com.syleto.squirrelinappchat.recyclerview.item

import androidx.annotation.LayoutRes
import com.syleto.squirrelinappchat.R
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageBotChangeEmptyBinding
import com.syleto.tally.a

class ChatMessageBotEmptyItem : a<ListItemChatMessageBotChangeEmptyBinding>() {
    @LayoutRes
    override fun getLayoutRes() = R.layout.list_item_chat_message_bot_change_empty

    override fun bind(binding: ListItemChatMessageBotChangeEmptyBinding, position: Int) {
    }
}
