/*
 * Draws a divider row with no data to bind, and any two dividers count as having the same content.
 */
package app.items

import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem
import ui.items.ItemBaseBinding

class DividerItem : NestedItem<ItemBaseBinding>() {
    override val layoutRes get() = ItemLayoutIds.dividerLayout

    override fun bind(binding: ItemBaseBinding, position: Int) = Unit

    override fun checkSameContent(other: TallyItem) = true
}
