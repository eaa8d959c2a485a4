/*
 * Row for a LanriNo object whose bind draws nothing. It only supplies the item_trip_instance
 * layout, a LanriNoViewHolder, and LanriNo equality for diffing.
 */
package app.itinerary

import android.content.Context
import android.view.View
import app.itinerary.databinding.LanriNoBinding
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem
import com.syleto.tally.TallyViewHolder

class LanriNoItem(
	private val context: Context,
	private val itemObject: LanriNo
) : NestedItem<LanriNoBinding>() {

	override fun getLayoutRes(): Int = R.layout.item_trip_instance

	override fun checkSameContent(other: TallyItem): Boolean =
		other is LanriNoItem && other.itemObject == itemObject

	/**
	 * Overrides the default holder so that LanriNoViewHolder hosts the row.
	 */
	override fun createViewHolder(itemView: View): TallyViewHolder<TallyItem> = LanriNoViewHolder(itemView)

	override fun bind(binding: LanriNoBinding, position: Int) {
		/* no-op */
	}
}
