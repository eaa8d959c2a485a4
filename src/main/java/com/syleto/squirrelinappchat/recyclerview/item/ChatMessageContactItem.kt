/*
 * Renders a plain chat message as a single text view holding the given text.
 */
package com.syleto.squirrelinappchat.recyclerview.item

import androidx.annotation.LayoutRes
import com.syleto.squirrelinappchat.R
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageContactBinding
import com.syleto.tally.a
import com.syleto.tally.p

class ChatMessageContactItem(
    private val textToDisplay: String
) : a<ListItemChatMessageContactBinding>() {

    @LayoutRes
    override fun getLayoutRes() = R.layout.list_item_chat_message_contact

    override fun bind(binding: ListItemChatMessageContactBinding, position: Int) {
        // Unlike the bot items, this does not go through viewHolder, so the text is set even when
        // no view holder is attached.
        binding.tvListItemChatMessageText.text = textToDisplay
    }

    override fun checkSameContent(other: p): Boolean {
        return other is ChatMessageContactItem && textToDisplay == other.textToDisplay
    }

    /**
     * Identity equals text equality, so an item whose text differs is never treated as the same
     * item with changed content.
     */
    override fun checkSameId(other: p): Boolean {
        return checkSameContent(other)
    }
}
