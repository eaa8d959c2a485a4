/*
 * A list row holding a button inside a container on a ButtonConstraintItemBinding layout. bind
 * makes the container visible, sets the button text and wires a click that logs this item and
 * hands it to the callback. Content sameness needs both the label and the callback to be equal.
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
import ui.binding3.ButtonConstraintItemBinding

class SuggestLanriNoTallyItem(
    private val context: Context,
    private val buttonString: String,
    private val onClickListener: (TallyItem) -> Unit
) : NestedItem<ButtonConstraintItemBinding>() {

  override fun checkSameContent(other: TallyItem): Boolean {
    return other is SuggestLanriNoTallyItem &&
        buttonString == other.buttonString &&
        onClickListener == other.onClickListener
  }

  override fun createViewHolder(itemView: View): TallyViewHolder<TallyItem> {
    return BindingViewHolder<ButtonConstraintItemBinding>(itemView)
  }

  override val layoutRes: Int get() = LayoutIds.button_constraint_item

  override fun bind(binding: ButtonConstraintItemBinding, position: Int) {
    binding.container.apply {
      visibility = View.VISIBLE
    }
    binding.button.text = buttonString
    // Inside this lambda, this resolves to the enclosing item, which the parameter type of
    // onSuggestLanriNoClick requires, so the callback receives the row rather than the view.
    binding.button.setSafeClickListener { view -> onSuggestLanriNoClick(this, view) }
  }

  private fun onSuggestLanriNoClick(
      suggestLanriNoTallyItem: SuggestLanriNoTallyItem,
      @Suppress("UNUSED_PARAMETER") view: View
  ) {
    Logger2.log("SuggestTripTallyItem $suggestLanriNoTallyItem - click")
    onClickListener.invoke(suggestLanriNoTallyItem)
  }

}
