/*
 * Shows a mixed list of headline and benefit items in a RecyclerView, using a separate layout and
 * holder for each kind. getItemViewType turns each item's class into a view type.
 * onCreateViewHolder maps that type back to the matching binding and holder. onBindViewHolder then
 * casts the item to the kind that holder expects. List updates are diffed, and two benefits count
 * as the same row when their titles match, so a benefit whose description or button changed is
 * rebound in place.
 */
package com.syleto.squirrel.android.benefits.presentation.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ui.content.ContentItem as BenefitsItemUiModel
import databinding.ItemBenefitBinding
import databinding.ItemBenefitHeadlineBinding

class BenefitsAdapter : ListAdapter<BenefitsItemUiModel, BenefitsViewHolder>(BenefitsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitsViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // These branches must use the same class hash as getItemViewType; any other
            // ContentItem subclass reaches the error branch and crashes.
            BenefitsItemUiModel.Headline::class.hashCode() -> {
                val binding = ItemBenefitHeadlineBinding.inflate(layoutInflater, parent, false)
                BenefitsViewHolder.HeadlineViewHolder(binding)
            }
            BenefitsItemUiModel.Benefit::class.hashCode() -> {
                val binding = ItemBenefitBinding.inflate(layoutInflater, parent, false)
                BenefitsViewHolder.BenefitViewHolder(binding)
            }
            else -> error("Can't create ViewHolder for unsupported item type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: BenefitsViewHolder, position: Int) {
        val item = currentList[position]
        when (holder) {
            is BenefitsViewHolder.HeadlineViewHolder -> holder.bind(item as BenefitsItemUiModel.Headline)
            is BenefitsViewHolder.BenefitViewHolder -> holder.bind(item as BenefitsItemUiModel.Benefit)
        }
    }

    // The view type is the hash of the item's Kotlin class
    override fun getItemViewType(position: Int) = currentList[position]::class.hashCode()

    companion object {
        private class BenefitsDiffCallback : DiffUtil.ItemCallback<BenefitsItemUiModel>() {

            override fun areItemsTheSame(oldItem: BenefitsItemUiModel, newItem: BenefitsItemUiModel): Boolean {
                return when (oldItem) {
                    is BenefitsItemUiModel.Benefit -> {
                        if (newItem is BenefitsItemUiModel.Benefit) {
                            // The title acts as the row identity, so two benefits sharing a title
                            // in one list are treated as the same row.
                            oldItem.title == newItem.title
                        } else { oldItem == newItem }
                    }
                    else -> oldItem == newItem
                }
            }

            /**
             * Runs only for rows already matched above, and decides whether the row needs
             * rebinding.
             */
            override fun areContentsTheSame(oldItem: BenefitsItemUiModel, newItem: BenefitsItemUiModel): Boolean =
                oldItem == newItem
        }
    }
}
