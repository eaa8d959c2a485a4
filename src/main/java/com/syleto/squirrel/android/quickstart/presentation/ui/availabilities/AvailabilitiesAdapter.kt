/*
 * Lists four kinds of AvailabilityRow (headline, subheadline, date label, availability card). The
 * view type of each position is the hash code of its row's Kotlin class. onCreateViewHolder maps
 * that back to a binding and holder, and onBindViewHolder casts the row to the type its holder
 * expects. Diffing counts rows of one class as the same item and compares their contents with
 * equals.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui.availabilities

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.onboarding2.AvailabilityRow
import app.ui.binding3.AvailabilityDateItemBinding
import app.ui.binding3.AvailabilityItemBinding
import app.ui.binding3.HeadlineItemBinding
import app.ui.binding3.SubHeadlineItemBinding

internal class AvailabilitiesAdapter :
    ListAdapter<AvailabilityRow, AvailabilitiesViewHolder>(AvailabilityItemDiffCallback()) {

    override fun onBindViewHolder(holder: AvailabilitiesViewHolder, position: Int) {
        val item = currentList[position]

        // The casts hold only because getItemViewType and onCreateViewHolder pair each holder type
        // with exactly one row class; breaking that pairing makes a cast throw.
        when (holder) {
            is AvailabilitiesViewHolder.AvailabilityCardViewHolder -> holder.bind(item as AvailabilityRow.AvailabilityItem)
            is AvailabilitiesViewHolder.TextLabelViewHolder -> holder.bind(item as AvailabilityRow.AvailabilityDate)
            is AvailabilitiesViewHolder.PlainTextViewHolder -> holder.bind(item as AvailabilityRow.Headline)
            is AvailabilitiesViewHolder.LayoutTextViewHolder -> holder.bind(item as AvailabilityRow.SubHeadline)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvailabilitiesViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Each branch compares against the same class hashCode expression that getItemViewType
        // produces.
        return when (viewType) {
            AvailabilityRow.Headline::class.hashCode() -> {
                val binding = HeadlineItemBinding.inflate(inflater, parent, false)
                AvailabilitiesViewHolder.PlainTextViewHolder(binding)
            }
            AvailabilityRow.SubHeadline::class.hashCode() -> {
                val binding = SubHeadlineItemBinding.inflate(inflater, parent, false)
                AvailabilitiesViewHolder.LayoutTextViewHolder(binding)
            }
            AvailabilityRow.AvailabilityDate::class.hashCode() -> {
                val binding = AvailabilityDateItemBinding.inflate(inflater, parent, false)
                AvailabilitiesViewHolder.TextLabelViewHolder(binding)
            }
            AvailabilityRow.AvailabilityItem::class.hashCode() -> {
                val binding = AvailabilityItemBinding.inflate(inflater, parent, false)
                AvailabilitiesViewHolder.AvailabilityCardViewHolder(binding)
            }
            else -> {
                // Reached for any row class other than the four handled, so a new row kind needs
                // its own branch here.
                throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a Headline row yields Headline::class.hashCode(), which the first branch of
        // onCreateViewHolder matches.
        return currentList[position]::class.hashCode()
    }

    companion object {
        private class AvailabilityItemDiffCallback : DiffUtil.ItemCallback<AvailabilityRow>() {
            override fun areItemsTheSame(oldItem: AvailabilityRow, newItem: AvailabilityRow): Boolean {
                // Two rows of one class, such as two AvailabilityItem rows, count as the same
                // item, so DiffUtil then compares their contents.
                return oldItem::class == newItem::class
            }

            override fun areContentsTheSame(oldItem: AvailabilityRow, newItem: AvailabilityRow): Boolean {
                // Result depends on AvailabilityRow's equals; when it returns false, the row is
                // rebound.
                return oldItem == newItem
            }
        }
    }
}
