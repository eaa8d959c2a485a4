/*
 * A card banner with a main text and an optional second line. Radius and elevation are set first,
 * then XML attributes can override the elevation and set the line limit and text color for both
 * text views. setTitle shows only the main text, and setTitleAndDescription shows both.
 */
package com.syleto.squirrel.android.common.design

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import ui.binding2.TitleImageBinding
import com.google.android.material.card.MaterialCardView
import androidx.core.os.getThemeColor
import app.ui.snackbar.CommonIcons
import app.ui.snackbar.DesignStyleableRes
import app.resources.generated.StyleAttrIds

class TelbeLorBannerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

  private val binding = TitleImageBinding.inflate(LayoutInflater.from(context), this)

  init {
    radius = context.resources.getDimension(CommonIcons.incentiveRadius)
    cardElevation = context.resources.getDimension(CommonIcons.incentiveElevation)

    context.obtainStyledAttributes(attrs, DesignStyleableRes.designStyleable).apply {
      // The attribute, when given, overrides the elevation set above.
      cardElevation = getDimension(DesignStyleableRes.cardElevationAttr, cardElevation)
      // Both text views are limited to 2 lines unless the attribute says otherwise.
      val maxLines = getInteger(DesignStyleableRes.maxLinesAttr, 2)

      // Without the attribute, a single color from the theme is used for every state.
      val textColor = getColorStateList(DesignStyleableRes.textColorAttr)
        ?: ColorStateList.valueOf(context.getThemeColor(StyleAttrIds.defaultTextColor))

      listOf(binding.subtitle, binding.title).forEach {
        it.setMaxLines(maxLines)
        it.setTextColor(textColor)
      }

      recycle()
    }
  }

  fun setTitle(title: CharSequence) {
    // The main text goes into the view bound as subtitle, and the view bound as title holds the
    // description.
    binding.subtitle.text = title
    binding.title.text = null
    // Cleared and hidden, so a description from an earlier setTitleAndDescription does not show or
    // take up space.
    binding.title.visibility = View.GONE
  }

  fun setTitleAndDescription(title: CharSequence, description: CharSequence) {
    binding.subtitle.text = title
    binding.title.text = description
    // Made visible again in case setTitle hid it before.
    binding.title.visibility = View.VISIBLE
  }
}
