/*
 * Renders a bot chat message saying a trip request was rejected. It shows the departure date, a
 * reason taken from a string resource, and a title chosen by who is viewing.
 */
package com.syleto.squirrelinappchat.recyclerview.item

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.squirrelinappchat.R
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageBotRejectTripRequestBinding
import com.syleto.tally.a
import com.syleto.tally.p

class ChatMessageBotRejectTripRequestItem(
    private val departureDateTime: LocalDateTime,
    @StringRes
    private val rejectRequestReasonRes: Int,
    private val currentUserId: String,
    private val carpoolerId: String
) : a<ListItemChatMessageBotRejectTripRequestBinding>() {

    @LayoutRes
    override fun getLayoutRes() = R.layout.list_item_chat_message_bot_reject_trip_request

    override fun bind(binding: ListItemChatMessageBotRejectTripRequestBinding, position: Int) {
        // departureDate is null when viewHolder or its view is null. In that case the block below
        // is skipped too, so a null is never written to the view.
        val departureDate = viewHolder?.view?.run {
            CalendarUtil.formatDate(context, departureDateTime.toLocalDate())
        }

        viewHolder?.view?.run {
            binding.run {
                // Example: currentUserId "c1" equals carpoolerId "c1", so the viewer is the
                // carpooler and sees the receiver title. Any other viewer sees the sender title.
                tvRejectRequestTitle.text = if (currentUserId == carpoolerId) {
                    context.getString(R.string.chat_message_request_rejected_receiver_title)
                } else {
                    context.getString(R.string.chat_message_request_rejected_sender_title)
                }
                tvDepartureDate.text = departureDate
                // rejectRequestReasonRes must be a valid string resource id, because getString
                // throws Resources.NotFoundException for an unknown id.
                tvRejectRequestReason.text = context.getString(rejectRequestReasonRes)
            }
        }
    }

    /**
     * Only departureDateTime is compared. The reason and the user ids take part in neither this
     * check nor checkSameId.
     */
    override fun checkSameContent(other: p): Boolean {
        return other is ChatMessageBotRejectTripRequestItem && departureDateTime == other.departureDateTime
    }

    override fun checkSameId(other: p): Boolean {
        return checkSameContent(other)
    }
}
