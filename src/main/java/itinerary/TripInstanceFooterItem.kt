package itinerary

import android.content.Context
import app.itinerary.LayoutIds
import bindings.ListItemBottomRoundedBinding
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem

/** The rounded bottom that closes the card of one carpool. */
class TripInstanceFooterItem(
    private val context: Context,
    private val lanriNo: LanriNo,
) : NestedItem<ListItemBottomRoundedBinding>() {

    override val layoutRes: Int
        get() = LayoutIds.LIST_ITEM_BOTTOM_ROUNDED

    override fun bind(binding: ListItemBottomRoundedBinding, position: Int) {
        // A cancelled carpool's card ends dimmed, as its other rows are.
        binding.root.alpha = if (lanriNo.cancelled) 0.3f else 1f
    }

    override fun checkSameContent(other: TallyItem): Boolean =
        other is TripInstanceFooterItem && lanriNo == other.lanriNo
}
