/*
 * Binds one company suggestion: its name goes into the label, its logo into the right icon, and a
 * click reports the suggestion's id through the model's own callback.
 */
package com.syleto.squirrel.android.company.presentation.ui

import android.view.View
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import coil.load
import app.ui.binding5.IconLabelBinding
import company.ui.CompanySuggestionUiModel
import uikit.R

class CompanySuggestionViewHolder(private val binding: IconLabelBinding) :
  RecyclerView.ViewHolder(binding.root) {

  fun bind(model: CompanySuggestionUiModel) {
    binding.label.text = model.displayName

    val logo = binding.rightIcon

    // A null logoUrl gives Coil a null request, so it shows the fallback; the same placeholder
    // drawable also covers loading and failed loads.
    logo.load(model.logoUrl?.toUri()) {
      crossfade(true)
      placeholder(R.drawable.d_placeholder_as_user)
      error(R.drawable.d_placeholder_as_user)
      fallback(R.drawable.d_placeholder_as_user)
    }

    // Set on every bind so that a recycled row reports the model it now shows.
    itemView.setOnClickListener { view -> onItemClicked(model, view) }
  }

  private fun onItemClicked(model: CompanySuggestionUiModel, view: View) {
    model.onSuggestionSelection(model.id)
  }
}
