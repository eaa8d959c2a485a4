/*
 * Shows a user's chat text in a row and treats two user rows as the same item only when their
 * texts match.
 */
package com.syleto.squirrelinappchat.recyclerview.item

import com.syleto.squirrelinappchat.R
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageUserBinding
import com.syleto.tally.a
import com.syleto.tally.p

class ChatMessageUserItem(
    private val textToDisplay: String
) : a<ListItemChatMessageUserBinding>() {

    /**
     * Identity is the text itself, so two messages with identical text count as one item, and a
     * row of any other type never matches.
     */
    override fun checkSameId(other: p): Boolean {
        return checkSameContent(other)
    }
    override fun checkSameContent(other: p): Boolean {
        return other is ChatMessageUserItem && textToDisplay == other.textToDisplay
    }

    override val layoutRes = R.layout.list_item_chat_message_user

    override fun bind(binding: ListItemChatMessageUserBinding, position: Int) {
        binding.tvListItemChatMessageText.text = textToDisplay
    }
}
