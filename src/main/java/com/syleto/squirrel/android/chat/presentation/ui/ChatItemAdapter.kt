/*
 * Shows a chat as a RecyclerView list of BotItem entries, each BotItem subclass drawn by its own
 * view holder and layout binding. The item's class drives every step: getItemViewType turns it
 * into an int, onCreateViewHolder maps that int back to a holder with the matching binding, and
 * onBindViewHolder casts the holder to the type expected for the item before binding. ListAdapter
 * diffs each submitted list with the callback below, so lists are handed over through submitList
 * and read back through currentList.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.trip.bot.BotItem
import app.ui.binding4.CardItemBinding
import app.ui.binding4.CompactCardBinding
import app.ui.binding4.DateHeaderItemBinding
import app.ui.binding4.ExpandableItemBinding
import app.ui.binding4.ExtendedCardBinding
import app.ui.binding4.ReviewItemBinding
import app.ui.binding4.TitledCardBinding

class ChatItemAdapter : ListAdapter<BotItem, ChatItemViewHolder>(ChatItemDiffCallback()) {

    companion object {
        /**
         * Two entries count as the same item when their itemId matches, so a message whose fields
         * changed but kept its id is shown as an in-place change; full equality then decides
         * whether it must be rebound.
         */
        private class ChatItemDiffCallback : DiffUtil.ItemCallback<BotItem>() {
            override fun areItemsTheSame(oldItem: BotItem, newItem: BotItem): Boolean {
                return oldItem.itemId == newItem.itemId
            }

            override fun areContentsTheSame(oldItem: BotItem, newItem: BotItem): Boolean =
                oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: ChatItemViewHolder, position: Int) {
        // Each branch casts with as?, so a holder of an unexpected type is left unbound instead of
        // throwing, and a BotItem subclass not listed here binds nothing. The pairs must match
        // onCreateViewHolder, e.g. Text goes to MessageTimeViewHolder built on CompactCardBinding.
        when (val item = currentList[position]) {
            is BotItem.InterlocutorText -> {
                (holder as? ChatItemViewHolder.TimeSpanViewHolder)?.bind(item)
            }

            is BotItem.Text -> {
                (holder as? ChatItemViewHolder.MessageTimeViewHolder)?.bind(item)
            }

            is BotItem.ChangeDepartureTimeBot -> {
                (holder as? ChatItemViewHolder.TripCardViewHolder)?.bind(item)
            }

            is BotItem.ChangeMeetingPoint -> {
                (holder as? ChatItemViewHolder.MeetingPointViewHolder)?.bind(item)
            }

            is BotItem.BralaNexBot -> {
                (holder as? ChatItemViewHolder.ExpandableViewHolder)?.bind(item)
            }

            is BotItem.TripCompletedBot -> {
                (holder as? ChatItemViewHolder.DateHeaderViewHolder)?.bind(item)
            }

            is BotItem.TripRequestRejectedBot -> {
                (holder as? ChatItemViewHolder.ReviewViewHolder)?.bind(item)
            }
        }
    }

    // The view type is the hash of the item's class
    override fun getItemViewType(position: Int): Int {
        // Items of one class always get the same int, so RecyclerView only reuses a holder between
        // items of the same subclass; onCreateViewHolder compares against the same
        // ::class.hashCode() values.
        return currentList[position]::class.hashCode()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatItemViewHolder {
        // Each binding is inflated with attachToParent false because RecyclerView attaches the
        // view itself, while the parent still supplies the layout params.
        val inflater = LayoutInflater.from(parent.context)

        return if (viewType == BotItem.Text::class.hashCode()) {
            ChatItemViewHolder.MessageTimeViewHolder(CompactCardBinding.inflate(inflater, parent, false))
        } else if (viewType == BotItem.InterlocutorText::class.hashCode()) {
            ChatItemViewHolder.TimeSpanViewHolder(TitledCardBinding.inflate(inflater, parent, false))
        } else if (viewType == BotItem.ChangeDepartureTimeBot::class.hashCode()) {
            ChatItemViewHolder.TripCardViewHolder(CardItemBinding.inflate(inflater, parent, false))
        } else if (viewType == BotItem.ChangeMeetingPoint::class.hashCode()) {
            ChatItemViewHolder.MeetingPointViewHolder(ExtendedCardBinding.inflate(inflater, parent, false))
        } else if (viewType == BotItem.TripCompletedBot::class.hashCode()) {
            ChatItemViewHolder.DateHeaderViewHolder(DateHeaderItemBinding.inflate(inflater, parent, false))
        } else if (viewType == BotItem.BralaNexBot::class.hashCode()) {
            ChatItemViewHolder.ExpandableViewHolder(ExpandableItemBinding.inflate(inflater, parent, false))
        } else if (viewType == BotItem.TripRequestRejectedBot::class.hashCode()) {
            ChatItemViewHolder.ReviewViewHolder(ReviewItemBinding.inflate(inflater, parent, false))
        } else {
            // Reached for any view type whose class has no branch above, so a new BotItem subclass
            // needs a branch here and in onBindViewHolder.
            error("Can't create ViewHolder for unsupported item type: $viewType")
        }
    }
}
