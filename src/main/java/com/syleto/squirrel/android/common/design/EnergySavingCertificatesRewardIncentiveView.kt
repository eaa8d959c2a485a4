/*
 * Shows a single price text inside an inflated layout.
 */
package com.syleto.squirrel.android.common.design

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ui.binding2.TextImageBinding

class EnergySavingCertificatesRewardIncentiveView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val binding =
    TextImageBinding.inflate(LayoutInflater.from(context), this)

  /**
   * The price is written into the view bound as title.
   */
  fun setPrice(price: CharSequence) {
    binding.title.text = price
  }
}
