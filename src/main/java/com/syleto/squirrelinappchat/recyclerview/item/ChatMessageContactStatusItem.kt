/*
 * Renders a status line showing how long ago the given date was, computed against the device clock
 * at bind time.
 */
package com.syleto.squirrelinappchat.recyclerview.item

import android.text.format.DateUtils
import androidx.annotation.LayoutRes
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrelinappchat.R
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageContactStatusBinding
import com.syleto.tally.a
import java.util.Calendar

class ChatMessageContactStatusItem(private val date: LocalDateTime) :
    a<ListItemChatMessageContactStatusBinding>() {

    @LayoutRes
    override fun getLayoutRes() = R.layout.list_item_chat_message_contact_status

    override fun bind(binding: ListItemChatMessageContactStatusBinding, position: Int) {
        val then = date.toCalendar().timeInMillis
        val now = Calendar.getInstance().timeInMillis

        // A minResolution of 0 lets recent spans be given in seconds, and FORMAT_ABBREV_RELATIVE
        // abbreviates the units. For example, a date two hours before now gives an abbreviated
        // hours-ago string, and a future date gives an "in" form. The text stays fixed until the
        // item is bound again.
        val elapsedTime = DateUtils.getRelativeTimeSpanString(
            then,
            now,
            0,
            DateUtils.FORMAT_ABBREV_RELATIVE
        )
        binding.tvElapsedTime.text = elapsedTime
    }
}
