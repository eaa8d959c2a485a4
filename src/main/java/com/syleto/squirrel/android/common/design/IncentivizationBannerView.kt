/*
 * A card banner with a text, an optional leading image and an icon that shows only when a click
 * listener is set. Radius and elevation are fixed at construction. The background is applied with
 * the content.
 */
package com.syleto.squirrel.android.common.design

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ui.binding2.ProgressBinding
import com.google.android.material.card.MaterialCardView
import androidx.core.os.getColorCompat
import androidx.core.os.getDrawableCompat
import app.ui.snackbar.ColorResources
import app.ui.snackbar.CommonIcons

class IncentivizationBannerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

  private val binding = ProgressBinding.inflate(LayoutInflater.from(context), this)

  init {
    radius = context.resources.getDimension(CommonIcons.incentiveRadius)
    cardElevation = context.resources.getDimension(CommonIcons.incentiveElevation)
  }

  fun setIconAndContent(@DrawableRes iconRes: Int?, content: String) {
    // The background is always the incentive color, and it is set each time content is applied.
    applyContent(iconRes, content, ColorResources.incentiveBackground)
  }

  /**
   * Passing null clears the listener and hides the icon, so the icon shows exactly when the card
   * is clickable.
   */
  override fun setOnClickListener(clickListener: OnClickListener?) {
    super.setOnClickListener(clickListener)
    binding.icon.visibility = if (clickListener != null) View.VISIBLE else View.GONE
  }

  private fun applyContent(@DrawableRes iconRes: Int?, content: String, @ColorRes backgroundColorRes: Int) {
    binding.title.text = content
    // A null iconRes hides the image and also clears its drawable, so no image from earlier
    // content remains.
    binding.image.visibility = if (iconRes != null) View.VISIBLE else View.GONE
    binding.image.setImageDrawable(iconRes?.let { context.getDrawableCompat(it) })
    setCardBackgroundColor(context.getColorCompat(backgroundColorRes))
  }
}
