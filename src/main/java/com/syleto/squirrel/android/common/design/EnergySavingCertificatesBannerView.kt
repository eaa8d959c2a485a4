/*
 * Shows a rounded, raised card with three text lines about an energy-saving reward. The card's
 * look is fixed at construction, and setContent fills the text.
 */
package com.syleto.squirrel.android.common.design

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import ui.binding2.DividerItemBinding
import com.google.android.material.card.MaterialCardView
import app.ui.snackbar.ColorResources
import app.ui.snackbar.CommonIcons

class EnergySavingCertificatesBannerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

  private val binding =
    DividerItemBinding.inflate(LayoutInflater.from(context), this)

  init {
    radius = context.resources.getDimension(CommonIcons.cardRadius)
    cardElevation = context.resources.getDimension(CommonIcons.energyCardElevation)
    setCardBackgroundColor(context.getColorStateList(ColorResources.energyBackground))
  }

  /**
   * The names don't line up: title goes into caption, description into title and reward into
   * subtitle.
   */
  fun setContent(title: CharSequence, description: CharSequence, reward: CharSequence) {
    binding.caption.text = title
    binding.title.text = description
    binding.subtitle.text = reward
  }
}
