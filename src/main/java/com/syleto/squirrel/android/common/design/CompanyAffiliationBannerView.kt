/*
 * Shows a card banner with a description text and an optional logo loaded from a URL, and the
 * whole card is clickable. Each bind call sets the text, the logo and the click action, replacing
 * the ones set before.
 */
package com.syleto.squirrel.android.common.design

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import ui.binding2.ImageTextBinding
import coil.load
import com.google.android.material.card.MaterialCardView
import app.ui.snackbar.ColorResources
import app.ui.snackbar.CommonIcons
import app.ui.snackbar.ResourceIds

class CompanyAffiliationBannerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

  private val binding = ImageTextBinding.inflate(LayoutInflater.from(context), this)

  init {
    radius = context.resources.getDimension(CommonIcons.cardRadius)
    setCardBackgroundColor(context.getColorStateList(ColorResources.companyBackground))
  }

  fun bind(
    description: String,
    logoUrl: String?,
    onClick: () -> Unit
  ) {
    binding.title.text = description
    binding.badge.apply {
      visibility =
        if (logoUrl == null) View.GONE else View.VISIBLE
      // When logoUrl is null the badge is hidden. The request still runs, and it shows the default
      // image while loading or after a failure.
      load(logoUrl) {
        crossfade(true)
        placeholder(ResourceIds.defaultImage)
        error(ResourceIds.defaultImage)
      }
    }
    // Replaces any listener from an earlier bind.
    binding.root.setOnClickListener { onClick() }
  }
}
