package itinerary

import app.itinerary.LayoutIds
import bindings.FrameLayoutBinding
import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem

/** The grey line between two request blocks of a carpool card. */
class SeparatorItem : NestedItem<FrameLayoutBinding>() {

    override val layoutRes: Int
        get() = LayoutIds.LIST_ITEM_GREY_SEPARATOR

    override fun bind(binding: FrameLayoutBinding, position: Int) {
        // The line is drawn by the layout.
    }

    override fun checkSameContent(other: TallyItem): Boolean = other is SeparatorItem
}
