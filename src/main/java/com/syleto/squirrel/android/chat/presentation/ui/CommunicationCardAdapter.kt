/*
 * Lists CommunicationCardUiModel cards in a RecyclerView with one holder kind: every card inflates
 * the same CommunicationCardBinding and is filled by CommunicationCardViewHolder.bind. Submitted
 * lists are diffed by full model equality.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.trip.bot.CommunicationCardUiModel
import app.ui.binding4.CommunicationCardBinding

class CommunicationCardAdapter : ListAdapter<CommunicationCardUiModel, CommunicationCardViewHolder>(
    CommunicationDiffCallback()
) {
    companion object {
        private class CommunicationDiffCallback : DiffUtil.ItemCallback<CommunicationCardUiModel>() {
            override fun areItemsTheSame(
                oldItem: CommunicationCardUiModel,
                newItem: CommunicationCardUiModel
            ): Boolean {
                // Identity is full equality, so a card with any changed field counts as a
                // different item and is reported as a removal plus an insertion, not a change;
                // areContentsTheSame is then only asked about pairs already equal.
                return oldItem.equals(newItem)
            }

            override fun areContentsTheSame(
                oldItem: CommunicationCardUiModel,
                newItem: CommunicationCardUiModel
            ): Boolean =
                oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: CommunicationCardViewHolder, position: Int) {
        holder.bind(currentList[position]!!)
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder ignores the view type, so this value only splits the recycling pools
        // by model class.
        return currentList[position]::class.hashCode()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CommunicationCardViewHolder {
        return CommunicationCardViewHolder(
            CommunicationCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
