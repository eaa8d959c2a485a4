/*
 * A ConstraintLayout that inflates its advice layout into itself and takes the advice text from
 * XML attributes or from setAdviceText at runtime.
 */
package com.syleto.squirrel.android.esc.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.use
import escbinding.DrivingLicenceCaptureAdviceBinding
import resources.AdviceStyleable

class DrivingLicenceCaptureAdviceView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * This is declared before init so the binding exists when init reads the attributes; passing
   * this as the parent attaches the inflated layout to this view.
   */
  private val binding: DrivingLicenceCaptureAdviceBinding = DrivingLicenceCaptureAdviceBinding.inflate(
    LayoutInflater.from(context), this
  )

  init {
    // When the attribute is absent, getString returns null and the text is cleared; use recycles
    // the TypedArray afterwards.
    context.obtainStyledAttributes(attrs, AdviceStyleable.ATTRS)
      .use {
        setAdviceText(it.getString(AdviceStyleable.ADVICE_TEXT))
      }
  }

  fun setAdviceText(text: CharSequence?) {
    binding.adviceText.text = text
  }
}
