/*
 * Shows a list of onboarding step states in a RecyclerView. ListAdapter diffs each submitted list
 * with DiffCallback, onCreateViewHolder inflates an ImageSource binding per holder, and bind
 * copies one step's state onto its icon, title, description and call-to-action views. Holders are
 * recycled, so bind sets every view property on each call rather than only when a value is
 * present.
 */
package com.syleto.squirrel.android.esc.presentation.ui

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.ImageSource
import uikit.ColorResolver
import app.onboarding.OnboardingUiState
import androidx.core.os.setUnderlineForSubstring

internal class StepAdapter : ListAdapter<OnboardingUiState.EscStep, StepAdapter.StepViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return StepViewHolder(ImageSource.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        // Reads from currentList, the list last submitted to the adapter, so each row shows the
        // latest diffed data.
        holder.bind(currentList[position])
    }

    private class DiffCallback : DiffUtil.ItemCallback<OnboardingUiState.EscStep>() {
        /**
         * The title alone is the item's identity, so a step whose title changes is treated as a
         * removal plus an insertion rather than an update.
         */
        override fun areItemsTheSame(oldItem: OnboardingUiState.EscStep, newItem: OnboardingUiState.EscStep) =
            oldItem.title == newItem.title

        /**
         * Compares with equals, so a difference in any field rebinds that row.
         */
        override fun areContentsTheSame(oldItem: OnboardingUiState.EscStep, newItem: OnboardingUiState.EscStep) =
            oldItem == newItem
    }

    class StepViewHolder(private val binding: ImageSource) : RecyclerView.ViewHolder(binding.root) {
        fun bind(uiState: OnboardingUiState.EscStep) = with(binding) {
            iconImage.apply {
                setImageResource(uiState.iconResId)
                // A null colour resource sets the tint to null, which clears a tint left over from
                // a recycled row.
                imageTintList = uiState.iconColorRes?.let {
                    ColorStateList.valueOf(ColorResolver.resolve(context, it))
                }
            }
            titleText.apply {
                setText(uiState.title)
                setTextColor(ColorResolver.resolve(context, uiState.titleColorRes))
            }
            descriptionText.apply {
                // Hidden when the description is null, empty or only whitespace.
                isVisible = !uiState.description.isNullOrBlank()
                setText(uiState.description)
                setTextColor(ColorResolver.resolve(context, uiState.descriptionColorRes))
            }
            ctaText.apply {
                isVisible = uiState.isCtaVisible
                setText(uiState.ctaTitle)
                uiState.ctaTitle?.let {
                    setUnderlineForSubstring(it)
                }
                val onCtaClick = uiState.onCtaClick
                if (onCtaClick == null) {
                    // Clearing the listener stops a recycled view from keeping the previous step's
                    // click action.
                    setOnClickListener(null)
                } else {
                    setOnClickListener { onCtaClick() }
                }
                setTextColor(ColorResolver.resolve(context, uiState.ctaColorRes))
            }
        }
    }
}
