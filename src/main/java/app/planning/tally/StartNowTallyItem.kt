/*
 * A list row holding a single button that shows buttonString on a ButtonItemBinding layout. A
 * click logs this item and passes it to the supplied callback.
 */
package app.planning.tally

import android.content.Context
import android.view.View
import app.ui.clicks.setSafeClickListener
import app.ui2.LayoutIds
import com.syleto.tally.BindingViewHolder
import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem
import com.syleto.tally.TallyViewHolder
import logging.Logger2
import ui.binding3.ButtonItemBinding

class StartNowTallyItem(
        private val context: Context,
        private val buttonString: String,
        private val onClickListener: (TallyItem) -> Unit
) : NestedItem<ButtonItemBinding>(){

  override fun checkSameContent(other: TallyItem): Boolean {
    // The callback is compared with ==, so items whose callbacks are not equal never count as the
    // same content, even when their labels match.
    return other is StartNowTallyItem &&
           buttonString == other.buttonString &&
           onClickListener == other.onClickListener
  }

  override fun createViewHolder(itemView: View): TallyViewHolder<TallyItem> {
    return BindingViewHolder<ButtonItemBinding>(itemView)
  }

  override val layoutRes: Int get() = LayoutIds.button_item

  override fun bind(binding: ButtonItemBinding, position: Int) {
    binding.button.apply {
      // The button is made visible on every bind, whatever visibility the view had before.
      visibility = View.VISIBLE
      binding.button.text = buttonString
      setSafeClickListener {
        view: View -> onStartNowClick(this@StartNowTallyItem, view)
      }
    }
  }

  private fun onStartNowClick(startNowTallyItem: StartNowTallyItem, @Suppress("UNUSED_PARAMETER") view: View) {
    Logger2.log("StartNowTallyItem $startNowTallyItem - click")
    onClickListener.invoke(startNowTallyItem)
  }

}
