/*
 * A list row that puts a title and a button label into a ButtonTextItemBinding layout. bind fills
 * both texts and wires the button so that a click logs this item and hands it to the supplied
 * callback. checkSameContent compares only the title and the label, so two items that differ only
 * in their callback count as the same content.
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
import ui.binding3.ButtonTextItemBinding

class DeclarePickupTallyItem(
        private val context: Context,
        private val title: String,
        private val buttonLabel: String,
        private val onClickListener: (TallyItem) -> Unit
) : NestedItem<ButtonTextItemBinding>() {

  override fun checkSameContent(other: TallyItem): Boolean {
    return other is DeclarePickupTallyItem &&
           title == other.title &&
           buttonLabel == other.buttonLabel
  }

  override fun createViewHolder(itemView: View): TallyViewHolder<TallyItem> {
    return BindingViewHolder<ButtonTextItemBinding>(itemView)
  }

  override val layoutRes: Int get() = LayoutIds.button_text_item

  override fun bind(binding: ButtonTextItemBinding, position: Int) {
    binding.textView.text = title
    binding.button.text = buttonLabel
    // The lambda passes the row item itself, not the clicked view, so the callback learns which
    // row was tapped and never sees the view.
    binding.button.setSafeClickListener { view: View -> onDeclarePickupClick(this@DeclarePickupTallyItem, view) }
  }

  private fun onDeclarePickupClick(declarePickupTallyItem: DeclarePickupTallyItem, @Suppress("UNUSED_PARAMETER") view: View) {
    Logger2.log("Click action on `DeclarePickup` Tally item: %s", declarePickupTallyItem)
    onClickListener.invoke(declarePickupTallyItem)
  }

}
