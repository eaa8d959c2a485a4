/*
 * Fills one company row with its name and logo. A tap passes the company's id back through the
 * model's own selection callback.
 */
package com.syleto.squirrel.android.authentication.presentation.ui

import android.view.View
import androidx.core.net.toUri
import app.signin.CompanyUiModel
import app.ui.binding9.ImagePairBinding
import app.ui.snackbar.ResourceIds
import androidx.recyclerview.widget.RecyclerView
import coil.load

class CompanyViewHolder(private val binding: ImagePairBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: CompanyUiModel) = with(binding) {
        label.text = model.name
        // A null logoUrl gives null data, which shows the fallback image. A failed load shows the
        // error image, and the placeholder shows while loading.
        firstImage.load(model.logoUrl?.toUri()) {
            placeholder(ResourceIds.logoPlaceholder)
            error(ResourceIds.logoPlaceholder)
            fallback(ResourceIds.logoPlaceholder)
        }
        // Recycled rows get a new listener on each bind, so a tap always reports the model that is
        // currently bound.
        itemView.setOnClickListener { onItemClick(model, it) }
    }

    companion object {
        private fun onItemClick(model: CompanyUiModel, view: View) {
            model.onSuggestionSelection(model.id)
        }
    }
}
