/*
 * Empty placeholder row that binds no data.
 */
package app.itinerary

import app.itinerary.databinding.PlaceholderBinding
import com.syleto.tally.BindingItem
import com.syleto.tally.TallyItem

class PlaceholderItem : BindingItem<PlaceholderBinding>() {

	override fun getLayoutRes(): Int = R.layout.item_placeholder

	/**
	 * Both checks return true for any other item, so the placeholder matches whatever it is
	 * compared with.
	 */
	override fun checkSameContent(other: TallyItem) = true

	override fun checkSameId(other: TallyItem) = true

	override fun bind(binding: PlaceholderBinding, position: Int) {
		/* no-op */
	}
}
