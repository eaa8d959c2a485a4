/*
 * Base list row that renders one Address into item_address; subclasses add their own binding and
 * comparison on top of this address check.
 */
package app.itinerary

import app.format.AddressDisplay
import app.itinerary.databinding.AddressBinding
import com.syleto.squirrel.common.model.Address
import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem

abstract class AddressItem(
	override val address: Address
) : NestedItem<AddressBinding>(), AddressHolder {

	override fun getLayoutRes(): Int = R.layout.item_address

	/**
	 * Two rows match on content when both are AddressItems with equal addresses.
	 */
	override fun checkSameContent(other: TallyItem) =
		other is AddressItem &&
			address == other.address

	override fun bind(binding: AddressBinding, position: Int) {
		binding.addressText.run {
			text = AddressDisplay.formatAddressTypeOrLine1(binding.root.context, address)
		}
	}
}
