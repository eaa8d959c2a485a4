/*
 * Builds expandable groups from one GenericItem through ItemAdapterFactory and shows them. Clicks
 * on items that carry an OpenTripSummaryAction go to an optional listener. The adapter is its own
 * click listener, so every click passes through onItemClick. buildItems gets the listener held
 * when setItem runs, so setting a new listener afterwards does not change the reference already
 * passed.
 */
package app.tripdetails

import android.view.View
import app.items.ItemActionClickListener
import app.dravolio.OpenTripSummaryAction
import app.belmeria.BaseItemViewBinder
import com.syleto.squirrel.base.item.model.GenericItem
import com.syleto.squirrel.base.item.model.GenericItemType
import com.syleto.squirrel.common.StatefulItemAdapter
import com.syleto.tally.ExpandableGroup
import com.syleto.tally.OnItemClickListener
import com.syleto.tally.TallyItem

/** Adapter showing the groups built from a [GenericItem] */
class GenericItemController(private val itemBuilderManager: ItemAdapterFactory) :
    StatefulItemAdapter(), OnItemClickListener {

    /**
     * Placeholder: an empty LIST item until setItem is called.
     */
    private var item: GenericItem = GenericItem(type = GenericItemType.LIST, items = emptyList())

    private var clickListener: ItemActionClickListener<in OpenTripSummaryAction>? = null

    init {
        setOnItemClickListener(onItemClickListener = this)
    }

    /** Sets the item the displayed groups are built from */
    fun setItem(value: GenericItem) {
        item = value
        val mutableGroupItem = itemBuilderManager.buildItems(listOf(value), clickListener)
        // Only ExpandableGroup results are submitted, and any other built items are dropped.
        submitGroups(mutableGroupItem.filterIsInstance<ExpandableGroup>())
    }

    override fun onItemClick(item: TallyItem, view: View) {
        if (clickListener != null && item is BaseItemViewBinder<*>) {
            val action = item.getAction()
            if (action is OpenTripSummaryAction) {
                clickListener?.onActionClick(view, action)
            }
        }
    }

    fun setClickListener(listener: ItemActionClickListener<in OpenTripSummaryAction>?) {
        this.clickListener = listener
    }
}
