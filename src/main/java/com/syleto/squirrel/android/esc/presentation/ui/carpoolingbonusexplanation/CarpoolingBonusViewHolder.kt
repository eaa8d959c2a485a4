/*
 * Holds one inflated carpooling bonus row and fills its title and description from a section model
 * whenever the adapter binds a position.
 */
package com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation

import androidx.recyclerview.widget.RecyclerView
import escbinding.CarpoolingBonusItemBinding
import app.onboarding.CarpoolingBonusExplanationSectionUiModel

/**
 * [RecyclerView.ViewHolder] used to show a particular [CarpoolingBonusExplanationSectionUiModel].
 */
class CarpoolingBonusViewHolder(
    private val binding: CarpoolingBonusItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Both texts are overwritten on every call, so a recycled row keeps nothing from its previous
     * section.
     */
    fun bind(model: CarpoolingBonusExplanationSectionUiModel) {
        binding.title.text = model.title
        binding.description.text = model.description
    }
}
