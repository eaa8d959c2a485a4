/*
 * Feeds a RecyclerView with carpooling bonus explanation sections, one row per list entry.
 * getItemViewType keys each entry by the hash of its runtime class, onCreateViewHolder accepts
 * only the hash of CarpoolingBonusExplanationSectionUiModel and inflates the item binding for it,
 * and onBindViewHolder hands the entry to the holder. Diffing compares entries only by equality.
 */
package com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import escbinding.CarpoolingBonusItemBinding
import app.onboarding.CarpoolingBonusExplanationSectionUiModel

/**
 * [ListAdapter] used to display [CarpoolingBonusExplanationSectionUiModel] items.
 */
class CarpoolingBonusAdapter : ListAdapter<CarpoolingBonusExplanationSectionUiModel, CarpoolingBonusViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarpoolingBonusViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // This must equal the value getItemViewType returns for this model's class; any other
            // view type reaches the exception below.
            CarpoolingBonusExplanationSectionUiModel::class.hashCode() ->
                CarpoolingBonusItemBinding.inflate(inflater, parent, false).run { CarpoolingBonusViewHolder(this) }
            else -> throw IllegalStateException("Can't create ViewHolder for unsupported item type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: CarpoolingBonusViewHolder, position: Int) {
        holder.bind(model = currentList[position])
    }

    override fun getItemViewType(position: Int): Int {
        return currentList[position]::class.hashCode()
    }

    companion object {
        private class DiffCallback : DiffUtil.ItemCallback<CarpoolingBonusExplanationSectionUiModel>() {
            /**
             * Because item identity uses full equality, an entry whose text changes is treated as
             * a removal plus an insertion rather than an in-place update, and areContentsTheSame
             * is only reached for equal items.
             */
            override fun areItemsTheSame(
                oldItem: CarpoolingBonusExplanationSectionUiModel,
                newItem: CarpoolingBonusExplanationSectionUiModel
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: CarpoolingBonusExplanationSectionUiModel,
                newItem: CarpoolingBonusExplanationSectionUiModel
            ): Boolean = oldItem == newItem
        }
    }
}
