/*
 * Shows a loading progress bar as a list header, pinned to the top centre of its frame instead of
 * its layout's default gravity.
 */
package com.syleto.squirrel.chooseroute

import android.view.Gravity
import android.widget.FrameLayout
import com.syleto.squirrel.common.LayoutIds
import com.syleto.tally.BindingItem
import app.ui.databinding.AbstractProgressBarBinding

class RouteHeaderItem : BindingItem<AbstractProgressBarBinding>() {
  override fun bind(binding: AbstractProgressBarBinding, position: Int) {
    // The cast needs the progress bar's parent to be a FrameLayout; any other parent makes bind
    // throw ClassCastException.
    with(binding.progressBar.layoutParams as FrameLayout.LayoutParams) {
      gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
    }
  }

  override val layoutRes: Int
    get() = LayoutIds.layoutListItemLoading
}
