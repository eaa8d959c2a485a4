/*
 * Draws a single animated vector drawable at its own intrinsic size. startAnimation and
 * stopAnimation control the animation and invalidate the view so it redraws.
 */
package com.syleto.squirrel.android.common.design

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.AnimatedVectorDrawable
import android.util.AttributeSet
import android.view.View
import app.ui.snackbar.ResourceIds
import androidx.core.content.ContextCompat

class DailyLoaderView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

  /**
   * The cast throws at construction if the resource is not an AnimatedVectorDrawable.
   */
  private val loaderDrawable: AnimatedVectorDrawable =
    ContextCompat.getDrawable(
      context,
      ResourceIds.dailyLoaderDrawable
    ) as AnimatedVectorDrawable

  init {
    contentDescription = null
    loaderDrawable.apply {
      // The bounds match the size reported in onMeasure, so the drawable fills the view exactly.
      setBounds(
        0,
        0,
        intrinsicWidth,
        intrinsicHeight
      )
    }
  }

  fun startAnimation() {
    loaderDrawable.start()
    invalidate()
  }

  fun stopAnimation() {
    loaderDrawable.stop()
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    loaderDrawable.apply {
      draw(canvas)
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // The measure specs are ignored, so layout params can't resize this view.
    setMeasuredDimension(
      loaderDrawable.intrinsicWidth,
      loaderDrawable.intrinsicHeight
    )
  }
}
