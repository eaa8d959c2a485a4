/*
 * A list row built on a ButtonContainerItemBinding layout, with an order button inside a
 * container. bind shows the container, sets the button label and wires a click that logs this item
 * and passes it to the callback. Two items hold the same content only when both their labels and
 * their callbacks are equal.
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
import ui.binding3.ButtonContainerItemBinding

class SuggestTripTallyItem(private val context: Context,
                           private val buttonString: String,
                           private val onClickListener: (TallyItem) -> Unit) : NestedItem<ButtonContainerItemBinding>() {

  override fun checkSameContent(other: TallyItem): Boolean {
    return other is SuggestTripTallyItem &&
        buttonString == other.buttonString &&
        onClickListener == other.onClickListener
  }

  override fun createViewHolder(itemView: View): TallyViewHolder<TallyItem> {
    return BindingViewHolder<ButtonContainerItemBinding>(itemView)
  }

  override val layoutRes: Int get() = LayoutIds.button_container_item

  override fun bind(binding: ButtonContainerItemBinding, position: Int) {
    binding.placeOrderActionContainer.apply {
      // The container is set visible on every bind, so the row shows whatever visibility the view
      // had before.
      visibility = View.VISIBLE
    }
    binding.btnPlaceOrder.text = buttonString
    // this here is the enclosing SuggestTripTallyItem, so the callback receives the row item and
    // not the clicked view.
    binding.btnPlaceOrder.setSafeClickListener { view -> onSuggestTripClick(this, view) }
  }

  private fun onSuggestTripClick(suggestTripItem: SuggestTripTallyItem, @Suppress("UNUSED_PARAMETER") view: View) {
    Logger2.log("SuggestTripTallyItem $suggestTripItem - click")
    onClickListener.invoke(suggestTripItem)
  }

}
