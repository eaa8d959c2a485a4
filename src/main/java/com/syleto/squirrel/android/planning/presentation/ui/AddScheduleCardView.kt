/*
 * Material card that inflates its layout into itself, sets its corner radius and background when
 * built, and lets callers set the label and click handler of its call-to-action button.
 */
package com.syleto.squirrel.android.planning.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.google.android.material.card.MaterialCardView

import app.ui.snackbar.CommonIcons
import palette.CardColors
import binding.AddScheduleCardBinding

class AddScheduleCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Inflated with this card as parent, so the layout's views become the card's children.
     */
    private val binding: AddScheduleCardBinding =
        AddScheduleCardBinding.inflate(LayoutInflater.from(context), this)

    init {
        radius = context.resources.getDimension(CommonIcons.cardRadius)
        setCardBackgroundColor(
            context.getColorStateList(CardColors.cardBackground)
        )
    }

    /**
     * A second call replaces the earlier label and click listener.
     */
    fun setCta(ctaTitle: String, onClick: () -> Unit) {
        binding.ctaButton.text = ctaTitle
        binding.ctaButton.setOnClickListener { onClick() }
    }
}
