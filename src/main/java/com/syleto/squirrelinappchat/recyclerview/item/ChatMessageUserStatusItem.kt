/*
 * Shows how long ago a message was sent, optionally with a status label, in a small row under the
 * message.
 */
package com.syleto.squirrelinappchat.recyclerview.item

import android.text.format.DateUtils
import androidx.annotation.StringRes
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrelinappchat.R
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageUserStatusBinding
import com.syleto.tally.a
import java.util.Calendar

class ChatMessageUserStatusItem(
    private val date: LocalDateTime,
    @StringRes private val statusToDisplay: Int,
    private val shoulDisplayStatus: Boolean
) : a<ListItemChatMessageUserStatusBinding>() {

    override val layoutRes = R.layout.list_item_chat_message_user_status

    override fun bind(binding: ListItemChatMessageUserStatusBinding, position: Int) {
        // When the view holder, its view or its context is null, nothing is set, so a reused row
        // keeps its previous text.
        viewHolder?.itemView?.context?.run {
            // The message time in epoch milliseconds is compared with now, and minResolution 0L
            // allows spans down to seconds. FORMAT_ABBREV_ALL shortens unit names, so a message
            // sent 5 minutes ago reads roughly "5 min. ago" in English.
            val dateTime = date
                .toCalendar()
                .timeInMillis.let { nonNullableTime ->
                    DateUtils.getRelativeTimeSpanString(
                        nonNullableTime,
                        Calendar.getInstance().timeInMillis,
                        0L,
                        DateUtils.FORMAT_ABBREV_ALL
                    )
                }
            // With the flag set, the timestamp-status resource is used as a format string, with
            // the status text as its first argument and the relative time as its second.
            val displayText = if (shoulDisplayStatus) {
                String.format(getString(R.string.chat_message_list_message_timestamp_status),
                    getString(statusToDisplay),
                    dateTime)
            } else {
                dateTime
            }
            binding.tvElapsedTime.text = displayText
        }
    }
}
