/*
 * Material card view that inflates its profile-card layout into itself and applies design-system
 * elevation, background color and uniform corner radius when it is built. It exposes setters that
 * fill the experience and rating texts and show or hide each row's group depending on whether a
 * value is given.
 */
package com.syleto.squirrel.android.common.design

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import databinding.ViewBlablacarProfileCardBinding
import designsystem.R

class BlaBlaCarProfileCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Passing this card as parent attaches the inflated views directly as the card's children.
     */
    private val binding: ViewBlablacarProfileCardBinding = ViewBlablacarProfileCardBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        cardElevation = context.resources.getDimension(R.dimen.card_elevation)
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.card_background))
        // Copies the current shape model and replaces only the corner sizes, so other shape
        // settings stay as they are.
        shapeAppearanceModel = shapeAppearanceModel.toBuilder()
            .setAllCornerSizes(resources.getDimension(R.dimen.card_corner_radius))
            .build()
    }

    fun setExperience(experience: CharSequence?) {
        // Null hides the group with GONE so it takes no layout space; an empty string still shows
        // it.
        binding.blablacarProfileCardExperienceGroup.visibility = if (experience != null) View.VISIBLE else View.GONE
        binding.blablacarProfileCardExperienceText.text = experience
    }

    fun setRating(rating: CharSequence?) {
        binding.blablacarProfileCardRatingGroup.visibility = if (rating != null) View.VISIBLE else View.GONE
        binding.blablacarProfileCardRatingText.text = rating
    }
}
