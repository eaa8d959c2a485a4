/*
 * Holds one ViewHolder subclass for each kind of chat bot message, and each binds its own layout
 * binding from one BotItem subtype. Because the class is sealed, a when over these holders can be
 * exhaustive. Several holders choose sender or receiver strings from participantType. The card
 * holders switch between a progress view and an image with shouldDisplayLoader, and send row
 * clicks to callbacks on the item along with tripRequestId and itemId.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.trip.bot.BotItem
import app.ui.binding4.CardItemBinding
import app.ui.binding4.CompactCardBinding
import app.ui.binding4.DateHeaderItemBinding
import app.ui.binding4.ExpandableItemBinding
import app.ui.binding4.ExtendedCardBinding
import app.ui.binding4.ReviewItemBinding
import app.ui.binding4.TitledCardBinding
import localization.R
import text.resolveText

sealed class ChatItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Trip details row whose detail group collapses or expands on tap. The expanded state is held
     * only in the group's visibility, not in the item.
     */
    class ExpandableViewHolder(
        private val binding: ExpandableItemBinding
    ) : ChatItemViewHolder(binding.root) {

        fun bind(item: BotItem.BralaNexBot) {
            binding.departureDateText.text = item.departureDate
            binding.passengerCountText.text = item.passengerCount
            binding.pickupText.text = item.pickup
            binding.pickupDateText.text = item.pickupDate
            binding.dropOffText.text = item.dropOff
            binding.dropOffDateText.text = item.dropOffDate

            // Sender rows get the expanded left inset and the small right inset, and receivers get
            // the mirror image, so the two kinds sit toward opposite sides. Top and bottom are
            // small for both.
            val leftMarginSender = itemView.context.resources.getDimensionPixelOffset(design.R.dimen.space_expanded)
            val rightMarginSender = itemView.context.resources.getDimensionPixelOffset(design.R.dimen.space_small)
            val leftMarginReceiver = itemView.context.resources.getDimensionPixelOffset(design.R.dimen.space_small)
            val rightMarginReceiver = itemView.context.resources.getDimensionPixelOffset(design.R.dimen.space_expanded)
            val topMargin = itemView.context.resources.getDimensionPixelOffset(design.R.dimen.space_small)
            val bottomMargin = itemView.context.resources.getDimensionPixelOffset(design.R.dimen.space_small)
            val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
            // The horizontal margins depend on whether the item was sent or received
            when (item.participantType) {
                BotItem.ParticipantType.SENDER -> layoutParams.setMargins(
                    leftMarginSender,
                    topMargin,
                    rightMarginSender,
                    bottomMargin
                )
                BotItem.ParticipantType.RECEIVER -> layoutParams.setMargins(
                    leftMarginReceiver,
                    topMargin,
                    rightMarginReceiver,
                    bottomMargin
                )
            }
            // The listener calls toggleExpand with this holder, and each tap reads the current
            // visibility, so repeated taps alternate between the two states.
            itemView.setOnClickListener {
                toggleExpand(this, it)
            }
        }

        // Shows or hides the details and turns the arrow to match
        private fun toggleExpand(holder: ExpandableViewHolder, v: View) {
            // Collapsing rotates the arrow to 90 degrees and expanding rotates it to 270, half a
            // turn apart. animate() turns it over time instead of snapping.
            if (holder.binding.expandGroup.visibility == View.VISIBLE) {
                holder.binding.expandGroup.visibility = View.GONE
                holder.binding.arrowIcon.animate().rotation(90f)
            } else {
                holder.binding.arrowIcon.animate().rotation(270f)
                holder.binding.expandGroup.visibility = View.VISIBLE
            }
        }
    }

    /**
     * One-line header that puts the completed trip date into a localized title.
     */
    class DateHeaderViewHolder(
        private val binding: DateHeaderItemBinding
    ) : ChatItemViewHolder(binding.root) {

        fun bind(item: BotItem.TripCompletedBot) {
            // completedTripDate is the format argument of the string resource.
            binding.headerText.text = itemView.context.getString(
                R.string.mobile_ca_chat_completed_trip_title,
                item.completedTripDate
            )
        }
    }

    class TripCardViewHolder(
        private val binding: CardItemBinding
    ) : ChatItemViewHolder(binding.root) {

        /**
         * Card for a departure time change. Its heading depends on whether the item came from the
         * sender or the receiver.
         */
        fun bind(item: BotItem.ChangeDepartureTimeBot) {

            binding.subtitleText.text = when (item.participantType) {
                BotItem.ParticipantType.SENDER -> itemView.context.getString(
                    R.string.mobile_ce_chatbot_changedeparturetime_sender_title
                )
                BotItem.ParticipantType.RECEIVER -> itemView.context.getString(
                    R.string.mobile_ce_chatbot_changedeparturetime_receiver_title
                )
            }

            binding.titleText.text = item.pickupDate
            binding.detailText.text = item.changeDepartureTimeDescription
            binding.progress.visibility = if (item.shouldDisplayLoader) View.GONE else View.VISIBLE
            // While loading, the spinner takes the place of the image. Otherwise the image is
            // shown and the spinner is removed.
            binding.progress.visibility = if (item.shouldDisplayLoader) View.VISIBLE else View.GONE
            binding.image.visibility = if (item.shouldDisplayLoader) View.GONE else View.VISIBLE

            binding.content.setOnClickListener { item.onRowClick(it) }
        }

        private fun BotItem.ChangeDepartureTimeBot.onRowClick(view: View) {
            // Passes the trip request id and the item id so the handler knows which request and
            // which message were tapped.
            this.onChangeDepartureTimeClicked.invoke(this.tripRequestId, this.itemId)
        }
    }

    /**
     * Card for a meeting point change. The meeting point type picks the pickup or drop-off label
     * and info title, and UNKNOWN hides the whole row.
     */
    class MeetingPointViewHolder(
        private val binding: ExtendedCardBinding
    ) : ChatItemViewHolder(binding.root) {

        fun bind(item: BotItem.ChangeMeetingPoint) {

            binding.emailText.text = item.meetingPointDateTime
            binding.nameText.text = item.changeDepartureTimeDescription
            // Reset first, because a recycled holder may have been hidden by an earlier UNKNOWN
            // item.
            itemView.visibility = View.VISIBLE
            when (item.meetingPointType) {
                BotItem.MeetingPointType.PICKUP -> {
                    binding.phoneText.text = when (item.participantType) {
                        BotItem.ParticipantType.SENDER -> itemView.context.getString(
                            R.string.mobile_ce_chatbot_changemeetpoint_sender_pickuplabel
                        )
                        BotItem.ParticipantType.RECEIVER -> itemView.context.getString(
                            R.string.mobile_ce_chatbot_changemeetpoint_receiver_pickuplabel
                        )
                    }

                    binding.dateText.text =
                        itemView.context.getString(R.string.mobile_ce_chatbot_changemeetpoint_pickup_infotitle)
                    binding.noteText.text = item.meetingPointName
                }
                BotItem.MeetingPointType.DROP_OFF -> {
                    binding.phoneText.text = when (item.participantType) {
                        BotItem.ParticipantType.SENDER -> itemView.context.getString(
                            R.string.mobile_ce_chatbot_changemeetpoint_sender_droppofflabel
                        )
                        BotItem.ParticipantType.RECEIVER -> itemView.context.getString(
                            R.string.mobile_ce_chatbot_changemeetpoint_receiver_droppofflabel
                        )
                    }
                    binding.dateText.text =
                        itemView.context.getString(R.string.mobile_ce_chatbot_changemeetpoint_dropoff_infotitle)
                    binding.noteText.text = item.meetingPointName
                }
                // For UNKNOWN no texts are set and the row is hidden. The loader and click setup
                // below still run.
                BotItem.MeetingPointType.UNKNOWN -> itemView.visibility = View.GONE
            }
            // The same loader rule as the departure time card: the spinner shows while loading,
            // otherwise the image shows.
            binding.progress.visibility = if (item.shouldDisplayLoader) View.VISIBLE else View.GONE
            binding.image.visibility = if (item.shouldDisplayLoader) View.GONE else View.VISIBLE

            binding.content.setOnClickListener { item.onRowClick(it) }
        }

        private fun BotItem.ChangeMeetingPoint.onRowClick(view: View) {
            // The click reports the trip request id and the item id to
            // onChangeMeetingPointClicked.
            this.onChangeMeetingPointClicked.invoke(this.tripRequestId, this.itemId)
        }
    }

    /**
     * Bubble with the other participant's text. The time line shows only when shouldDisplayTime is
     * set, and a null timeSpan clears it.
     */
    class TimeSpanViewHolder(private val binding: TitledCardBinding) : ChatItemViewHolder(binding.root) {
        fun bind(item: BotItem.InterlocutorText) {
            binding.primaryText.text = item.content
            binding.secondaryText.visibility = if (item.shouldDisplayTime) View.VISIBLE else View.GONE
            binding.secondaryText.text = item.timeSpan?.let { timeSpan -> resolveText(itemView.context, timeSpan) }
        }
    }

    /**
     * Bubble with a text message. The time line follows shouldDisplayTimeSpan, and a null timeSpan
     * clears its text.
     */
    class MessageTimeViewHolder(
        private val binding: CompactCardBinding
    ) : ChatItemViewHolder(binding.root) {

        fun bind(item: BotItem.Text) {
            binding.primaryText.text = item.content
            binding.secondaryText.visibility = if (item.shouldDisplayTimeSpan) View.VISIBLE else View.GONE
            binding.secondaryText.text = item.timeSpan?.let { timeSpan -> resolveText(itemView.context, timeSpan) }
        }
    }

    /**
     * Card for a rejected trip request. It shows a heading for the participant, the departure date
     * and time, and the reason for the rejection.
     */
    class ReviewViewHolder(
        private val binding: ReviewItemBinding
    ) : ChatItemViewHolder(binding.root) {
        fun bind(item: BotItem.TripRequestRejectedBot) {
            binding.participantText.text = when (item.participantType) {
                BotItem.ParticipantType.SENDER -> itemView.context.getString(
                    R.string.mobile_ce_chatbot_rejectrequest_sender_title
                )
                BotItem.ParticipantType.RECEIVER -> itemView.context.getString(
                    R.string.mobile_ce_chatbot_rejectrequest_receiver_title
                )
            }
            binding.departureDateTimeText.text = item.departureDateTime
            // titleStringRes is a string resource id, because the result is passed to getString.
            binding.rejectReasonText.text = itemView.context.getString(item.rejectReason.titleStringRes)
        }
    }
}
