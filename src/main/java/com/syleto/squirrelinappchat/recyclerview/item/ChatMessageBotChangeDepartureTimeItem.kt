/*
 * Renders a bot chat message about a changed departure time. It shows the pickup time and date,
 * and picks a title by comparing passengerId with otherUserId. Tapping the container passes
 * tripRequestId to the supplied callback. Diffing compares only pickupDate, so two such messages
 * with equal pickup dates count as the same item.
 */
package com.syleto.squirrelinappchat.recyclerview.item

import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.squirrelinappchat.R
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageBotChangeDepartureTimeBinding
import com.syleto.tally.BaseTallyItem
import com.syleto.tally.TallyItem

class ChatMessageBotChangeDepartureTimeItem(
    private val otherUserId: String,
    private val passengerId: String,
    private val pickupDate: LocalDateTime,
    private val tripRequestId: String,
    private val onChangeMeetingPointClicked:  (String) -> Unit)
    : BaseTallyItem<ListItemChatMessageBotChangeDepartureTimeBinding>() {

    override fun getLayoutRes(): Int = R.layout.list_item_chat_message_bot_change_departure_time

    /**
     * The identity check reuses the content check, so pickupDate also serves as the id.
     */
    override fun checkSameId(item: TallyItem): Boolean {
        return checkSameContent(item)
    }

    override fun checkSameContent(item: TallyItem): Boolean {
        return item is ChatMessageBotChangeDepartureTimeItem && pickupDate == item.pickupDate
    }

    override fun bind(viewBinding: ListItemChatMessageBotChangeDepartureTimeBinding, position: Int) {
        // Binding does nothing while no view holder is attached, because the context comes from
        // the holder's view.
        getViewHolder()?.let {
            val context = it.view.context

            val departureTime = CalendarUtil.formatTime(context, pickupDate.toDate())
            val departureDate = CalendarUtil.formatDate(context, pickupDate.toLocalDate())
            // The receiver title is used when the IDs differ; for example, passenger "a" and other
            // user "b" give the receiver title.
            val isPassenger = (passengerId != otherUserId)

            viewBinding.llChangeTimeContainer.setOnClickListener {
                onChangeMeetingPointClicked(tripRequestId)
            }
            val title = if (isPassenger) {
                context.getString(R.string.chat_message_change_time_receiver_title)
            } else {
                context.getString(R.string.chat_message_change_time_sender_title)
            }
            viewBinding.tvDepartureTitle.text = title
            viewBinding.tvDepartureTime.text = departureTime
            viewBinding.tvDepartureDate.text = departureDate

        }

    }
}
