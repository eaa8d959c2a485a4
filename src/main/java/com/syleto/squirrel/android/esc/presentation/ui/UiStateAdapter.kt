/*
 * Lists OnboardingUiState.Payment rows, each showing a title, a description and an amount text
 * through the nested holder. One view type and one layout serve every row, and submitted lists are
 * diffed by DiffCallback.
 */
package com.syleto.squirrel.android.esc.presentation.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import escbinding.ThreeTextBinding
import app.onboarding.OnboardingUiState

class UiStateAdapter : ListAdapter<OnboardingUiState.Payment, UiStateAdapter.UiStateViewHolder>(DiffCallback()) {

  class UiStateViewHolder(private val binding: ThreeTextBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Each call overwrites all three texts, so a recycled holder keeps nothing from the row it
     * showed before.
     */
    fun bind(uiState: OnboardingUiState.Payment) = with(binding) {
      titleText.text = uiState.title
      descriptionText.text = uiState.description
      amountText.text = uiState.amountText
    }
  }

  companion object {
    private class DiffCallback : DiffUtil.ItemCallback<OnboardingUiState.Payment>() {
      /**
       * Identity is the title alone: two payments with equal titles count as the same row, and
       * only areContentsTheSame tells them apart, by full equality.
       */
      override fun areItemsTheSame(
        oldItem: OnboardingUiState.Payment,
        newItem: OnboardingUiState.Payment
      ): Boolean = oldItem.title == newItem.title

      override fun areContentsTheSame(
        oldItem: OnboardingUiState.Payment,
        newItem: OnboardingUiState.Payment
      ): Boolean = oldItem == newItem
    }
  }

  override fun onBindViewHolder(holder: UiStateViewHolder, position: Int) {
    val model: OnboardingUiState.Payment = getItem(position)
    holder.bind(model)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UiStateViewHolder {
    val binding = ThreeTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return UiStateViewHolder(binding)
  }
}
