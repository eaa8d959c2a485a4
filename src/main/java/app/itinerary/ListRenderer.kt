/*
 * List item showing the loading layout; each bind pins its progress bar to the top centre of its
 * FrameLayout parent.
 */
package app.itinerary

import android.view.Gravity
import android.widget.FrameLayout
import app.ui.databinding.AbstractProgressBarBinding
import com.syleto.squirrel.common.R
import com.syleto.tally.BindingItem

class ListRenderer : BindingItem<AbstractProgressBarBinding>() {
    override val layoutRes: Int get() = R.layout.list_item_loading

    override fun bind(binding: AbstractProgressBarBinding, position: Int) {
        // The cast requires the bar's parent to be a FrameLayout.
        val layoutParams: FrameLayout.LayoutParams = binding.progressBar.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
    }
}
