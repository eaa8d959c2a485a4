/*
 * Inflates a benefit row layout into this ConstraintLayout and shows one benefit string in it; the
 * activity creates one of these for each benefit.
 */
package com.syleto.squirrel.android.talmerio.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.BenefitItemBinding

/**
 * A custom view displaying the text of a single benefit.
 */
internal class BenefitItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Inflating with this view as parent places the layout's views inside this ConstraintLayout.
   */
  private val binding = BenefitItemBinding.inflate(
    LayoutInflater.from(context),
    this
  )

  fun setBenefitText(benefitText: String) {
    binding.benefitItemText.setText(benefitText)
  }
}
