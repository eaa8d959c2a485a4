/*
 * Row that shows a fixed title as the button text of the shared item_cancel_trip layout.
 */
package app.itinerary

import app.ui.databinding.AbstractButtonBinding
import com.syleto.squirrel.common.LayoutIds
import com.syleto.tally.BindingItem

class TitleItem(private val title: String) : BindingItem<AbstractButtonBinding>() {

	override fun getLayoutRes(): Int = LayoutIds.item_cancel_trip

	override fun bind(binding: AbstractButtonBinding, position: Int) {
		binding.button.text = title
	}
}
