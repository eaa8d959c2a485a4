/*
 * Holders that copy one content item into their inflated binding. BenefitsAdapter creates the
 * subclass that matches each view type and calls its bind with the item already cast.
 */
package com.syleto.squirrel.android.benefits.presentation.ui

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ui.content.ContentItem as BenefitsItemUiModel
import databinding.ItemBenefitBinding
import databinding.ItemBenefitHeadlineBinding

sealed class BenefitsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    class HeadlineViewHolder(private val binding: ItemBenefitHeadlineBinding) : BenefitsViewHolder(binding.root) {
        fun bind(headline: BenefitsItemUiModel.Headline) {
            binding.text.text = headline.text
        }
    }

    class BenefitViewHolder(private val binding: ItemBenefitBinding) : BenefitsViewHolder(binding.root) {
        fun bind(benefit: BenefitsItemUiModel.Benefit): Unit? {
            binding.title.text = benefit.title
            binding.description.text = benefit.description

            // The with block yields the let result, so bind returns null when there is no call to
            // action and Unit otherwise.
            return with(binding.itemBenefitButton) {
                // A hidden button keeps whatever text and listener it had before, but it cannot be
                // tapped while hidden.
                isVisible = benefit.ctaDetails != null
                benefit.ctaDetails?.let { ctaDetails ->
                    text = ctaDetails.title
                    // Replacing the listener on each bind with a call to action makes a recycled
                    // holder run this item's onClick rather than a previous item's.
                    setOnClickListener { view -> onActionClick(ctaDetails, view) }
                }
            }
        }

        private fun onActionClick(ctaDetails: BenefitsItemUiModel.Benefit.CtaDetails, view: View) {
            ctaDetails.onClick.invoke()
        }
    }
}
