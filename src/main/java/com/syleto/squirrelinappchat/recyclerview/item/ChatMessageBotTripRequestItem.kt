/*
 * Renders a bot chat message about a new trip request as a collapsible card. The summary shows the
 * departure date and passenger count, and tapping the card shows or hides the pickup and dropoff
 * details. Each bind resets the card to collapsed before installing the toggle. The expanded state
 * therefore lives only in the views, not in the item, and is lost whenever the item is bound
 * again.
 */
package com.syleto.squirrelinappchat.recyclerview.item

import android.text.format.DateUtils
import android.view.View
import androidx.annotation.LayoutRes
import com.syleto.squirrel.common.m1.c_2
import com.syleto.squirrel.common.m1.f_2
import com.syleto.squirrelinappchat.R
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageContactBotBralaNexBinding
import com.syleto.squirrelinappchat.model.ChatMessageBralaNexBot
import com.syleto.tally.a

class ChatMessageBotTripRequestItem(
    private val message: ChatMessageBralaNexBot
) : a<ListItemChatMessageContactBotBralaNexBinding>() {

    @LayoutRes
    override fun getLayoutRes() = R.layout.list_item_chat_message_contact_bot_new_trip_request

    override fun bind(binding: ListItemChatMessageContactBotBralaNexBinding, position: Int) {
        // Unlike the other items, this reads itemView. If viewHolder is null, nothing is bound.
        viewHolder?.itemView?.run {
            val theContext = context
            binding.run {
                // A reused binding starts collapsed with the arrow at rest.
                clDetailsContainer.visibility = View.GONE
                ivArrow.clearAnimation()
                ivArrow.rotation = 0f
                root.setOnClickListener {
                    // The current visibility is the only toggle state. When visible, the card goes
                    // to GONE and c_2.a.d gets 180f then 0f for ivArrow. Otherwise it goes to
                    // VISIBLE with 0f then 180f, so consecutive taps always pass opposite
                    // directions.
                    if (clDetailsContainer.visibility == View.VISIBLE) {
                        clDetailsContainer.visibility = View.GONE
                        c_2.a.d(180f, 0f, ivArrow, theContext)
                    } else {
                        clDetailsContainer.visibility = View.VISIBLE
                        c_2.a.d(0f, 180f, ivArrow, theContext)
                    }
                }
                tvDepartureDate.text = f_2.b(message.departureDate, theContext, true)
                tvPassengerCount.text = message.passengerCount.toString()
                tvPickup.text = message.pickup
                // FORMAT_SHOW_TIME yields only the time of day, such as 14:30 or 2:30 PM depending
                // on the device's clock setting. The day of the pickup or dropoff is not shown.
                tvPickupDate.text = DateUtils.formatDateTime(
                    context,
                    message.pickupDate.toCalendar().timeInMillis,
                    DateUtils.FORMAT_SHOW_TIME
                )
                tvDropoffDate.text = DateUtils.formatDateTime(
                    context,
                    message.dropoffDate.toCalendar().timeInMillis,
                    DateUtils.FORMAT_SHOW_TIME
                )
                tvDropoff.text = message.dropoff
            }
        }
    }
}
