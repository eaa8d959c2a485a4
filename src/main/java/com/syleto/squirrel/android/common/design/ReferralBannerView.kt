/*
 * Shows a raised, rounded card banner with one label, and the whole card runs the click action
 * given to bind.
 */
package com.syleto.squirrel.android.common.design

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import ui.binding2.SpacerBinding
import com.google.android.material.card.MaterialCardView
import app.ui.snackbar.ColorResources
import app.ui.snackbar.CommonIcons

class ReferralBannerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {
  private val binding =
    SpacerBinding.inflate(LayoutInflater.from(context), this)

  init {
    radius = context.resources.getDimension(CommonIcons.bannerRadius)
    setCardBackgroundColor(context.getColorStateList(ColorResources.referralBackground))
    cardElevation = context.resources.getDimension(CommonIcons.referralElevation)
  }

  fun bind(title: String, onClick: () -> Unit) {
    binding.label.text = title
    // Each bind replaces the earlier click action.
    binding.root.setOnClickListener { onClick() }
  }
}
