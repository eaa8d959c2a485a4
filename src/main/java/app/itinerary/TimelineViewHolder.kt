/*
 * Wires each TimelineItem's overflow menu through one OverflowMenuController per holder, built
 * around its overflow button.
 */
package app.itinerary

import android.view.View
import com.syleto.tally.BindingViewHolder
import com.syleto.tally.TallyItem
import app.popup.OverflowMenuController
import bindings.OverflowCardBindingBase

internal class TimelineViewHolder(itemView: View) : BindingViewHolder<OverflowCardBindingBase>(itemView) {

    private val overflowPresenter: OverflowMenuController = OverflowMenuController(binding.overflowButton)

    override fun onViewBound(itemView: View?, item: TallyItem?) {
        super.onViewBound(itemView, item)

        // Other item types leave the controller as it was.
        if (item is TimelineItem) {
            // The listener is set before onMenuClicked runs. An empty menu list then hides the
            // button; otherwise the menu is built from the list with the item's menuItemCreator.
            overflowPresenter.setItemClickListener(item.menuClickListener)
            overflowPresenter.onMenuClicked()

            val menuResList = item.menuResList
            if (menuResList.isEmpty()) {
                overflowPresenter.hideOverflowButton()
            } else {
                val context = context
                overflowPresenter.showMenu(context, menuResList, item.menuItemCreator)
            }
        }
    }
}
