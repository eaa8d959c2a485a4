/*
 * Fills one chat row for a bot trip-request message with departure date, passenger count, pickup
 * and dropoff places and their times, and makes the whole row toggle a hidden details panel. All
 * of it runs only when the view holder, its view and its context are present. That context is
 * `this` inside the block, and both the arrow call and the formatters use it.
 */
package com.syleto.squirrelinappchat.recyclerview.item

import android.text.format.DateUtils
import android.view.View
import com.syleto.squirrel.common.m1.c_2
import com.syleto.squirrel.common.m1.f_2
import com.syleto.squirrelinappchat.R
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageUserBotBralaNexBinding
import com.syleto.squirrelinappchat.model.ChatMessageBralaNexBot
import com.syleto.tally.a

class ChatMessageUserBotTripRequestItem(
    private val message: ChatMessageBralaNexBot
) : a<ListItemChatMessageUserBotBralaNexBinding>() {

    override fun getLayoutRes(): Int = R.layout.list_item_chat_message_user_bot_new_trip_request

    override fun bind(binding: ListItemChatMessageUserBotBralaNexBinding, position: Int): Unit = with(binding) {
        viewHolder?.view?.context?.run {
            // A reused binding starts collapsed, with the arrow in its collapsed orientation.
            clDetailsContainer.visibility = View.GONE
            ivArrow.clearAnimation()
            ivArrow.rotation = 0f
            // Toggles the details panel and rotates the arrow accordingly
            root.setOnClickListener {
                // The open or closed state is read from the panel's visibility, not stored in the
                // item, so it stays right after the reset above.
                if (clDetailsContainer.visibility == View.VISIBLE) {
                    clDetailsContainer.visibility = View.GONE
                    // Closing passes 180f then 0f with the arrow and context, and opening passes
                    // the same pair reversed.
                    c_2.d(180f, 0f, ivArrow, this)
                } else {
                    clDetailsContainer.visibility = View.VISIBLE
                    c_2.d(0f, 180f, ivArrow, this)
                }
            }
            tvDepartureDate.text = f_2.b(message.departureDate, this, true)

            tvPassengerCount.text = message.passengerCount.toString()
            tvPickup.text = message.pickup
            // pickupDate becomes a Calendar and then epoch milliseconds, and FORMAT_SHOW_TIME
            // prints only the time of day, laid out by the device's locale settings.
            tvPickupDate.text = DateUtils.formatDateTime(this, message.pickupDate.toCalendar().timeInMillis, DateUtils.FORMAT_SHOW_TIME)
            tvDropoffDate.text = DateUtils.formatDateTime(this, message.dropoffDate.toCalendar().timeInMillis, DateUtils.FORMAT_SHOW_TIME)
            tvDropoff.text = message.dropoff
        }
    }
}
