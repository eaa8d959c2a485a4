/*
 * Wraps one content child in a FrameLayout that can lay a loading indicator over it. At
 * construction the loader is inflated, tagged, tinted and hidden, except in the layout editor.
 * showLoader saves the content's clickability and, when asked, its text colors. It then sizes the
 * loader as a square that fits the content's current width and height, and shows it. hideLoader
 * hides the loader and puts the saved state back. Both calls share the saved fields, so each hide
 * pairs with the show before it, and the visibility guards turn repeated calls into no-ops.
 */
package com.syleto.squirrel.android.common.core.android.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.children
import androidx.core.os.LoadableLayoutDimens
import androidx.core.os.LoadableLayoutIds
import androidx.core.os.LoadableLayoutLayouts
import androidx.core.os.LoadableLayoutStyleable
import androidx.core.os.hideGone
import androidx.core.os.showView
import kotlin.math.min

class LoadableLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  FrameLayout(context, attrs, defStyleAttr) {

  companion object {
    /**
     * Used both to hide the loader at start and as the state that hideLoader checks for.
     */
    const val HIDDEN_VISIBILITY = GONE
  }

  private val attributes: WidgetAttributes = readAttributes(attrs)

  private val loaderView: View

  /**
   * Null until showLoader has found a content view, and hideLoader only restores it when it is
   * set.
   */
  private var clickableBeforeLoad: Boolean? = null

  /**
   * Null unless text was hidden on loading, so restoreTextColor leaves the color alone in that
   * case.
   */
  private var textColorsBeforeLoad: ColorStateList? = null

  init {
    LayoutInflater.from(context).inflate(LoadableLayoutLayouts.loadableLayout, this)
    loaderView = requireViewById<View>(LoadableLayoutIds.loader).apply {
      // findContentView skips the child with this exact tag, so it must match the string used
      // there.
      tag = "loadable_layout_loader_view_identifier_tag"
      (this as? ProgressBar)?.apply {
        attributes.loaderTintColorStateList?.let {
          indeterminateTintList = it
        }
      }
      // Kept visible in the editor so the loader shows in layout previews.
      visibility = if (isInEditMode) VISIBLE else HIDDEN_VISIBILITY
    }
  }

  fun showLoader() {
    // Without this guard a second call would save the loading-state clickability and transparent
    // color, and hideLoader would restore those instead of the originals.
    if (loaderView.visibility == VISIBLE) return

    findContentView()?.apply {
      clickableBeforeLoad = isClickable
      isClickable = attributes.isClickableOnLoading

      if (attributes.isTextHiddenOnLoading && this is TextView) {
        saveTextColorAndHide(this)
      }

      val loaderLayoutParams = loaderView.layoutParams as ViewGroup.LayoutParams
      // For example, with threshold 24, margin 8 and max 48 px, a 200x40 content gives min(48, 24)
      // = 24. Before layout both sides are 0, so the loader gets size 0.
      val maxViewSize = min(getLoaderSize(height), getLoaderSize(width))

      loaderLayoutParams.height = maxViewSize
      loaderLayoutParams.width = maxViewSize

      loaderView.layoutParams = loaderLayoutParams

      loaderView.showView()
    }
  }

  fun hideLoader() {
    if (loaderView.visibility == HIDDEN_VISIBILITY) return

    loaderView.hideGone()

    findContentView()?.apply {
      // Skipped when showLoader never ran or found no content.
      clickableBeforeLoad?.let {
        isClickable = it
      }

      if (attributes.isTextHiddenOnLoading && this is TextView) {
        restoreTextColor(this)
      }
    }
  }

  // The first child that is not the loader view.
  private fun findContentView(): View? =
    children.firstOrNull {
      it.tag != "loadable_layout_loader_view_identifier_tag"
    }

  private fun readAttributes(attrs: AttributeSet?): WidgetAttributes {
    // Defaults when unset are text hidden on loading, not clickable while loading, and no tint, so
    // the loader keeps its own drawable tint. The typed array is recycled once the values are
    // copied.
    val typedArray = context.obtainStyledAttributes(attrs, LoadableLayoutStyleable.attributes)
    val widgetAttributes = WidgetAttributes(
      isTextHiddenOnLoading = typedArray.getBoolean(LoadableLayoutStyleable.textHiddenOnLoading, true),
      isClickableOnLoading = typedArray.getBoolean(LoadableLayoutStyleable.clickableOnLoading, false),
      loaderTintColorStateList = typedArray.getColorStateList(LoadableLayoutStyleable.loaderTintColorStateList)
    )
    typedArray.recycle()
    return widgetAttributes
  }

  private fun saveTextColorAndHide(textView: TextView) {
    textColorsBeforeLoad = textView.textColors
    textView.setTextColor(Color.TRANSPARENT)
  }

  private fun restoreTextColor(textView: TextView) {
    textColorsBeforeLoad?.let {
      textView.setTextColor(it)
    }
  }

  // Sizes above the threshold shrink by the margin on both sides, clamped between the threshold and the max size.
  private fun getLoaderSize(loadingViewSize: Int): Int {
    val loaderMargin = resources.getDimensionPixelSize(LoadableLayoutDimens.loaderMargin)
    val loaderMaxSize = resources.getDimensionPixelSize(LoadableLayoutDimens.loaderMaxSize)
    val loaderThreshold = resources.getDimensionPixelSize(LoadableLayoutDimens.loaderThreshold)

    // Small content keeps its own size, so the loader never grows larger than the content.
    if (loadingViewSize <= loaderThreshold) return loadingViewSize

    return (loadingViewSize - 2 * loaderMargin).coerceAtLeast(loaderThreshold).coerceAtMost(loaderMaxSize)
  }

  /**
   * Read once at construction, so style attributes can't change afterwards.
   */
  private data class WidgetAttributes(
    val isTextHiddenOnLoading: Boolean,
    val isClickableOnLoading: Boolean,
    val loaderTintColorStateList: ColorStateList?
  )
}
