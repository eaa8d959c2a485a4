/*
 * A filler row with no data: bind does nothing, and checkSameContent always returns true, so its
 * content never counts as changed.
 */
package app.itinerary

import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem
import bindings.EmptyBinding

class EmptyItem : NestedItem<EmptyBinding>() {
    override val layoutRes: Int
        get() = LayoutIds.emptyItem

    override fun bind(binding: EmptyBinding, position: Int) {
        // No-op.
    }

    override fun checkSameContent(other: TallyItem): Boolean {
        return true
    }
}
