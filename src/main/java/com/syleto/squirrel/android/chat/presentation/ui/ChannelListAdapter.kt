/*
 * Shows a list of chat channel UI models as RecyclerView rows, inflating one header layout per row
 * and handing each item to a ChannelViewHolder. Each list submitted to the ListAdapter is diffed
 * with ChannelDiffCallback, so only rows that were added, removed, moved or changed are updated.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.trip.bot.ChatChannelUiModel
import app.ui.binding4.HeaderBinding

class ChannelListAdapter : ListAdapter<ChatChannelUiModel, ChannelViewHolder>(ChannelDiffCallback()) {

    companion object {
        private class ChannelDiffCallback : DiffUtil.ItemCallback<ChatChannelUiModel>() {
            /**
             * Rows are matched by title alone, so two channels with the same title count as the
             * same row when moves and changes are worked out.
             */
            override fun areItemsTheSame(oldItem: ChatChannelUiModel, newItem: ChatChannelUiModel): Boolean {
                return oldItem.title == newItem.title
            }

            override fun areContentsTheSame(oldItem: ChatChannelUiModel, newItem: ChatChannelUiModel): Boolean {
                // When this is false for a matched pair, the row is rebound with the new item.
                return oldItem == newItem
            }
        }
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        // currentList is the list the differ last committed, so position indexes into it.
        val item = currentList[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val binding = HeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChannelViewHolder(binding)
    }
}
