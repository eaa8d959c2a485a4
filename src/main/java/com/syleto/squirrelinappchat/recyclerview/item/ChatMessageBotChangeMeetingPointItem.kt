/*
 * Renders a bot chat message that announces a new pickup or dropoff meeting point for a trip
 * request. The titles depend on the meeting point type and on whether the viewer is the passenger.
 * The constructor captures all display data plus a click callback. bind formats the date and time
 * with CalendarUtil and fills the views. The two check methods compare every constructor value
 * except the callback.
 */
package com.syleto.squirrelinappchat.recyclerview.item

import androidx.annotation.LayoutRes
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.squirrelinappchat.R
import com.syleto.squirrelinappchat.databinding.ListItemChatMessageBotChangeMeetingPointBinding
import com.syleto.squirrelinappchat.model.MeetingPointType
import com.syleto.tally.a
import com.syleto.tally.p

class ChatMessageBotChangeMeetingPointItem(
    private val userId: String,
    private val tripRequestId: String,
    private val passengerId: String,
    private val meetingPointDateTime: LocalDateTime,
    private val meetingPointName: String,
    private val meetingPointType: MeetingPointType?,
    private val onChangeMeetingPointClicked: (tripRequestId: String) -> Unit
) : a<ListItemChatMessageBotChangeMeetingPointBinding>() {

    @LayoutRes
    override fun getLayoutRes() = R.layout.list_item_chat_message_bot_change_meeting_point

    override fun bind(binding: ListItemChatMessageBotChangeMeetingPointBinding, position: Int) {
        // Everything below runs inside the item's view, so a context is available for formatting
        // and string lookup. If viewHolder or its view is null, bind leaves the binding untouched.
        viewHolder?.view?.run {
            val meetingPointTime = CalendarUtil.formatTime(context, meetingPointDateTime.toDate())
            val meetingPointDate = CalendarUtil.formatDate(context, meetingPointDateTime.toLocalDate())
            // Example: passengerId "u1" and userId "u1" give true, which selects the sender
            // titles. userId "u2" would select the receiver titles instead.
            val isSameUser = passengerId == userId

            binding.run {
                tvMeetingPointDate.text = meetingPointDate
                tvMeetingPointPlace.text = meetingPointName
                tvMeetingPointTime.text = meetingPointTime
                // The listener is replaced on every bind, so a recycled view always reports this
                // item's tripRequestId and never that of an item it showed before.
                clMeetingPointContainer.setOnClickListener {
                    onChangeMeetingPointClicked(tripRequestId)
                }
                // When meetingPointType is null, the three title views keep whatever text they
                // already had. Only the date, place and time are set in that case.
                meetingPointType?.run {
                    when (this) {
                        MeetingPointType.dropoff -> {
                            tvChangeMeetingPointTitle.text = if (isSameUser) {
                                context.getString(R.string.chat_message_change_meeting_point_dropoff_sender_title)
                            } else {
                                context.getString(R.string.chat_message_change_meeting_point_dropoff_receiver_title)
                            }
                            tvMeetingPointPlaceTitle.text =
                                context.getString(R.string.chat_message_change_meeting_point_new_dropoff_point)
                            tvMeetingPointTimeTitle.text =
                                context.getString(R.string.chat_message_change_meeting_point_new_dropoff_time)
                        }
                        MeetingPointType.pickup -> {
                            tvChangeMeetingPointTitle.text =
                                if (isSameUser) context.getString(R.string.chat_message_change_meeting_point_pickup_sender_title)
                                else context.getString(R.string.chat_message_change_meeting_point_pickup_receiver_title)
                            tvMeetingPointPlaceTitle.text =
                                context.getString(R.string.chat_message_change_meeting_point_pickup_message)
                            tvMeetingPointTimeTitle.text =
                                context.getString(R.string.chat_message_change_time_new_pickup_time)
                        }
                        else -> {
                            // No-op. This should never happen
                        }
                    }
                }
            }
        }
    }

    /**
     * The click callback is left out, so two items built from equal data but with different
     * lambdas compare equal.
     */
    override fun checkSameContent(other: p): Boolean {
        return other is ChatMessageBotChangeMeetingPointItem &&
            passengerId == other.passengerId &&
            meetingPointDateTime == other.meetingPointDateTime &&
            meetingPointName == other.meetingPointName &&
            meetingPointType == other.meetingPointType &&
            userId == other.userId &&
            tripRequestId == other.tripRequestId
    }

    /**
     * Identity uses the same full-field comparison. Any change, such as a new meeting point time,
     * therefore makes two items different items rather than one item with new content.
     */
    override fun checkSameId(other: p): Boolean {
        return checkSameContent(other)
    }
}
