/*
 * Card row for one LanriNo whose background is tinted from a status color resource, hosted by
 * StatusCardViewHolder.
 */
package app.itinerary

import android.content.Context
import android.view.View
import app.itinerary.databinding.StatusCardBinding
import androidx.core.os.getColorCompat
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem
import com.syleto.tally.TallyViewHolder

class StatusCardItem(
	private val context: Context,
	private val statusColor: Int,
	private val itemObject: LanriNo
) : NestedItem<StatusCardBinding>() {

	override val layoutRes: Int get() = R.layout.item_status_card

	/**
	 * Two rows match on content only when both the color and the LanriNo are equal.
	 */
	override fun checkSameContent(other: TallyItem): Boolean =
		(other is StatusCardItem) && statusColor == (other.statusColor) &&
			itemObject == (other.itemObject)

	override fun createViewHolder(itemView: View): TallyViewHolder<TallyItem> = StatusCardViewHolder(itemView)

	override fun bind(binding: StatusCardBinding, position: Int) {
		with(binding) {
			// statusColor is treated as a resource id and resolved through getColorCompat with the
			// stored context.
			card.setCardBackgroundColor(context.getColorCompat(statusColor))
		}
	}
}
