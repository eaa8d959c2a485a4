/*
 * Status row whose bind does nothing. Its color resource, which defaults to
 * BalanceChipColors.defaultStatusColor, is used only for content comparison.
 */
package app.itinerary

import app.itinerary.databinding.StatusBinding
import com.syleto.tally.BindingItem
import com.syleto.tally.TallyItem
import resources.BalanceChipColors

class StatusItem(
	private var statusColorRes: Int = BalanceChipColors.defaultStatusColor
) : BindingItem<StatusBinding>() {

	override val layoutRes: Int get() = R.layout.item_status

	override fun bind(binding: StatusBinding, position: Int) {
		/* no-op */
	}

	/**
	 * Only StatusItems holding the same color count as the same content.
	 */
	override fun checkSameContent(other: TallyItem): Boolean {
		return (other is StatusItem) && (statusColorRes == other.statusColorRes)
	}
}
