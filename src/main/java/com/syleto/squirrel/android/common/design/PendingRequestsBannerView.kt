/*
 * Shows a card banner with a label and a button that both run the same click action given to bind.
 */
package com.syleto.squirrel.android.common.design

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import ui.binding2.ButtonBinding
import com.google.android.material.card.MaterialCardView
import app.ui.snackbar.ColorResources
import app.ui.snackbar.CommonIcons

class PendingRequestsBannerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

  private val binding = ButtonBinding.inflate(LayoutInflater.from(context), this)

  init {
    radius = context.resources.getDimension(CommonIcons.bannerRadius)
    setCardBackgroundColor(context.getColorStateList(ColorResources.pendingBackground))
  }

  fun bind(title: String, onClick: () -> Unit) {
    binding.label.text = title

    // The card and its button get separate listeners, so a tap on either one runs onClick. A new
    // bind replaces both.
    binding.root.setOnClickListener { onClick() }

    binding.button.setOnClickListener { onClick() }
  }
}
