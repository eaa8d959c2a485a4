/*
 * Renders a bot chat message stating that a trip was completed, with the completion date inserted
 * into a formatted string resource.
 */
package com.syleto.squirrelinappchat.recyclerview.item

import androidx.annotation.LayoutRes
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.common.m1.f_2
import com.syleto.squirrelinappchat.R
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageBotTripCompletedBinding
import com.syleto.tally.a
import com.syleto.tally.p

class ChatMessageBotTripCompletedItem(
    private val completedTripDate: LocalDateTime
) : a<ListItemChatMessageBotTripCompletedBinding>() {
    @LayoutRes
    override fun getLayoutRes() = R.layout.list_item_chat_message_bot_trip_completed

    override fun bind(binding: ListItemChatMessageBotTripCompletedBinding, position: Int) {
        // Nothing is set when viewHolder or its view is null, since a context is needed for both
        // the string lookup and the date text.
        viewHolder?.view?.let {
            // The string resource takes one format argument: the text that f_2.b returns for
            // completedTripDate with this context and true.
            binding.tvListItemChatMessageBotText.text = it.context.getString(
                R.string.chat_message_trip_completed,
                f_2.b(completedTripDate, it.context, true)
            )
        }
    }

    override fun checkSameContent(other: p): Boolean {
        return other is ChatMessageBotTripCompletedItem && completedTripDate == other.completedTripDate
    }

    /**
     * Identity and content are both just the completion date, so two such messages with equal
     * dates count as one item.
     */
    override fun checkSameId(other: p): Boolean {
        return checkSameContent(other)
    }
}
