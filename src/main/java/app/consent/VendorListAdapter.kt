/*
 * Feeds a D-pad driven RecyclerView of ListEntry items, creating a holder from each entry's typeId
 * and reporting focus, key and toggle events to Callback2. The adapter edits the caller's mutable
 * list in place through its replace methods, and each edit is followed by a change notification.
 * refreshItem sends a payload, so the partial bind only requests focus instead of rebinding.
 */
package app.consent

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.Vendor

/**
 * Adapter for [ListEntry]s.
 */
internal class VendorListAdapter(
    private val callback: Callback2,
    private val items: MutableList<ListEntry>
) : RecyclerView.Adapter<BindingViewHolder3>() {

    /**
     * Stable ids come from hashKey, which must be unique per entry and unchanged across rebinds.
     */
    init {
        setHasStableIds(true)
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].hashKey

    override fun getItemViewType(position: Int) = items[position].typeId

    /**
     * viewType values are the entries' typeId numbers; any number outside 1 to 7 throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder3 {
        return when (viewType) {
            3 -> DescriptionViewHolder3(DescriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            2 -> TitleLabelViewHolder(TitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            1 -> {
                VendorViewHolder3(
                    ItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            4 -> SectionHeaderViewHolder(
                SectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            5 -> BulkVendorViewHolder(
                ConsentSwitchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            6 -> {
                CtvVendorViewHolder(
                    LegitimateInterestBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            7 -> DisclaimerViewHolder2(DisclaimerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    /**
     * The true payload sends this to the three-argument onBindViewHolder, which only requests
     * focus.
     */
    fun refreshItem(position: Int) {
        notifyItemChanged(position, true)
    }

    fun replaceBulkItem(bulk: ListEntry.Bulk) {
        // Only the first Bulk entry is replaced; with none, nothing happens.
        val index = items.indexOfFirst { it is ListEntry.Bulk }
        if (index >= 0) {
            items[index] = bulk
            notifyItemChanged(index)
        }
    }

    fun replaceVendorItem(vendorItem: ListEntry.Vendor) {
        // Matches by vendor equality and replaces the first match only.
        val index = items.indexOfFirst { (it as? ListEntry.Vendor)?.vendor == vendorItem.vendor }
        if (index >= 0) {
            items[index] = vendorItem
            notifyItemChanged(index)
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder3, position: Int) {
        when (holder) {
            is TitleLabelViewHolder -> holder.bindTitle(items[position] as ListEntry.Title)
            is DescriptionViewHolder3 -> holder.bindDescription(items[position] as ListEntry.Description)
            is SectionHeaderViewHolder -> holder.bind(items[position] as ListEntry.Section)

            is BulkVendorViewHolder -> {
                // Listeners are reassigned on each bind, replacing those left from the entry this
                // recycled holder showed before.
                holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) callback.onItemFocused(position)
                }
                // Returns false, so after the callback the left key still goes through normal
                // focus handling.
                holder.itemView.setOnKeyListener { _, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        callback.onLeftEdgeReached()
                    }
                    false
                }
                holder.bind(items[position] as ListEntry.Bulk) { isChecked ->
                    callback.onBulkToggled(isChecked)
                }
            }

            is CtvVendorViewHolder -> {
                val item = items[position] as ListEntry.Vendor
                holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) callback.onItemFocused(position)
                }
                // Left is consumed on both down and up but notifies only on down; right opens the
                // vendor on up; other keys pass through.
                holder.itemView.setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (event.action == KeyEvent.ACTION_DOWN) callback.onLeftEdgeReached()
                        true
                    } else if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        callback.onVendorClicked(item.vendor)
                        true
                    } else {
                        false
                    }
                }
                holder.bind(item) { isChecked ->
                    callback.onVendorToggled(item.vendor, isChecked)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder3, position: Int, payloads: MutableList<Any>) {
        when {
            // Any non-empty payload skips rebinding. post defers the focus request until after the
            // current layout pass.
            payloads.isEmpty() -> onBindViewHolder(holder, position)
            else -> { holder.itemView.post { holder.itemView.requestFocus() } }
        }
    }

    /**
     * Overwrites consecutive slots from the first Vendor entry, so vendors must be contiguous and
     * the list must fit. For example, with the first vendor at 3 and two items, slots 3 and 4
     * change and range (3, 2) is notified.
     */
    fun replaceVendorItems(vendorItemList: List<ListEntry.Vendor>) {
        val index = items.indexOfFirst { it is ListEntry.Vendor }
        if (index >= 0) {
            vendorItemList.forEachIndexed { i, item ->
                items[index + i] = item
            }
            notifyItemRangeChanged(index, vendorItemList.size)
        }
    }

    /**
     * Implemented by the screen hosting the list; positions passed in are those captured at bind
     * time.
     */
    interface Callback2 {
        fun onItemFocused(position: Int)
        fun onVendorClicked(vendor: Vendor)
        fun onBulkToggled(isChecked: Boolean)
        fun onVendorToggled(vendor: Vendor, isChecked: Boolean)
        fun onLeftEdgeReached()
    }
}
