/*
 * Shows company suggestions in a RecyclerView, with each row inflated from IconLabelBinding and
 * filled by CompanySuggestionViewHolder. Submitted lists are diffed by DiffCallback: rows are
 * matched by id and redrawn only when the whole model differs.
 */
package com.syleto.squirrel.android.company.presentation.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding5.IconLabelBinding
import company.ui.CompanySuggestionUiModel

class CompanySuggestionAdapter : ListAdapter<CompanySuggestionUiModel, CompanySuggestionViewHolder>(DiffCallback()) {

  companion object {
    /**
     * A row keeps its place while its id stays the same, and areContentsTheSame uses the model's
     * equals, so a change to any field rebinds that row.
     */
    private class DiffCallback : DiffUtil.ItemCallback<CompanySuggestionUiModel>() {
      override fun areItemsTheSame(
        oldItem: CompanySuggestionUiModel,
        newItem: CompanySuggestionUiModel
      ): Boolean = oldItem.id == newItem.id

      override fun areContentsTheSame(
        oldItem: CompanySuggestionUiModel,
        newItem: CompanySuggestionUiModel
      ): Boolean = oldItem == newItem
    }
  }

  override fun onBindViewHolder(holder: CompanySuggestionViewHolder, position: Int) {
    val model: CompanySuggestionUiModel = getItem(position)
    holder.bind(model)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanySuggestionViewHolder {
    val binding = IconLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return CompanySuggestionViewHolder(binding)
  }

  /**
   * Every item of one model class gets the same view type, that class's hash code;
   * onCreateViewHolder ignores viewType and always builds the same holder.
   */
  override fun getItemViewType(position: Int): Int {
    val model: CompanySuggestionUiModel = getItem(position)
    return model::class.hashCode()
  }
}
