/*
 * Shows consent purposes as a RecyclerView list backed by a mutable list of VendorListItem rows.
 * Each item type maps to a numeric view type and a view holder, and category and purpose rows
 * share one holder. The update methods change items in place and notify with the changed item as
 * payload. Purpose rows then refresh only their toggle, while other rows rebind fully. Clicks and
 * toggle changes go back to the caller through Callback2.
 */
package app.consent

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.consent.VendorListItem.ItemType2 as ItemType
import io.didomi.sdk.view.mobile.DidomiToggle

internal class PurposeListAdapter2(
    private val items: MutableList<VendorListItem>,
    private val themeProvider: ButtonStyler,
    private val callback: Callback2
) :
    RecyclerView.Adapter<BaseThemedViewHolder>() {

    /**
     * Ids come from each item's id in getItemId, so those ids must be unique within the list.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * Computed once on first access and cached; -1 if there is no Purpose item. onBindViewHolder
     * subtracts it, so with the first purpose at position 3, position 5 is bound as index 2.
     */
    private val firstPurposeIndex: Int by lazy { items.indexOfFirst { it.type == ItemType.Purpose } }
    /**
     * Counts PurposeDisplayItem rows once, on first access.
     */
    val purposeItemCount: Int by lazy { items.filterIsInstance<PurposeDisplayItem>().size }

    /**
     * Only the first bulk action item is updated. If there is none, nothing happens.
     */
    private fun updateBulkActionState(state: DidomiToggle.State) = items.filterIsInstance<PurposeDisplayBulkAction>().firstOrNull()?.let {
        val position = items.indexOf(it)
        it.state = state
        notifyItemChanged(position, it)
    }

    /**
     * Changes only the first Category row with a matching dataId. The bulk action state is set
     * even when no row matches.
     */
    fun updateCategoryState(purposeId: String, state: DidomiToggle.State, bulkActionState: DidomiToggle.State, accessibilityAnnounceState: Boolean = false) {
        items.filterIsInstance<PurposeDisplayItem>().firstOrNull { it.type == ItemType.Category && it.dataId == purposeId }?.let {
            val position = items.indexOf(it)
            it.state = state
            it.accessibilityAnnounceState = accessibilityAnnounceState
            notifyItemChanged(position, it)
        }

        updateBulkActionState(bulkActionState)
    }

    fun replaceItems(list: List<VendorListItem>) {
        // We need to remove all section items (which can be now stale)
        val staleItems = items.filterIsInstance<ConfigurationProvider2>()
        // The removal counts below assume the stale section items sat together starting at
        // position 1, directly after the row at index 0.
        items.removeAll(staleItems)

        // Now add all new section header items
        items.addAll(1, list)

        // And notify that we have done the changes: rows past the shorter of the old and new
        // section lists were inserted or removed, and every new section item changed
        if (list.size > staleItems.size) notifyItemRangeInserted(1 + staleItems.size, list.size - staleItems.size)
        // With 2 stale items and 4 new ones, the line above inserts positions 3 to 4. With 5 stale
        // and 3 new, this removes positions 4 to 5.
        if (list.size < staleItems.size) notifyItemRangeRemoved(1 + list.size, staleItems.size - list.size)
        // The payload here reaches a non-purpose holder, so onBindViewHolder with payloads falls
        // back to a full bind.
        items.filterIsInstance<ConfigurationProvider2>().forEach {
            val position = items.indexOf(it)
            notifyItemChanged(position, it)
        }
    }

    fun updatePurposeState(purposeId: String, state: DidomiToggle.State, bulkActionState: DidomiToggle.State, accessibilityAnnounceState: Boolean = false) {
        items.filterIsInstance<PurposeDisplayItem>().firstOrNull { it.type == ItemType.Purpose && it.dataId == purposeId }?.let {
            val position = items.indexOf(it)
            it.state = state
            it.accessibilityAnnounceState = accessibilityAnnounceState
            notifyItemChanged(position, it)
        }

        updateBulkActionState(bulkActionState)
    }

    /**
     * These numbers must match those returned by getItemViewType. Any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseThemedViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val binding = TextViewBinding.inflate(inflater, parent, false)
                DescriptionViewHolder2(binding, themeProvider)
            }
            1 -> {
                val binding = ItemTextBinding.inflate(inflater, parent, false)
                PreferenceTitleViewHolder(binding, themeProvider)
            }
            2 -> {
                val binding = ToggleTextBinding.inflate(inflater, parent, false)
                PurposeViewHolder(binding, callback, themeProvider)
            }
            3 -> {
                val binding = PurposeRowBinding.inflate(inflater, parent, false)
                PurposeItemViewHolder(binding, callback, themeProvider)
            }
            4 -> {
                val binding = LinkTextBinding.inflate(inflater, parent, false)
                LinkTextViewHolder(binding, themeProvider)
            }
            5 -> {
                val binding = ButtonBinding.inflate(inflater, parent, false)
                ButtonViewHolder(binding, callback, themeProvider)
            }
            else -> throw Throwable("Unknown viewType ($viewType)")
        }
    }

    override fun getItemId(position: Int): Long {
        return items[position].id.toLong()
    }

    /**
     * Category and Purpose both use view type 3, so both are bound by PurposeItemViewHolder.
     */
    override fun getItemViewType(position: Int) = when (items[position].type) {
        ItemType.Header -> 0
        ItemType.CategoryHeader -> 1
        ItemType.Category -> 3
        ItemType.Purpose -> 3
        ItemType.BulkAction -> 2
        ItemType.AdditionalDataProcessing -> 4
        ItemType.Footer -> 5
    }

    override fun getItemCount() = items.size

    /**
     * Each cast assumes the item's class matches its type. A mismatch throws ClassCastException.
     */
    override fun onBindViewHolder(holder: BaseThemedViewHolder, position: Int) {
        when (holder) {
            is DescriptionViewHolder2 -> holder.bindDescription(items[position] as PurposeDisplayHeader)
            is PreferenceTitleViewHolder -> holder.bind(items[position] as PurposeDisplayCategoryHeader)
            is PurposeViewHolder -> holder.bind(items[position] as PurposeDisplayBulkAction)
            is PurposeItemViewHolder -> holder.bindData(items[position] as PurposeDisplayItem, position - firstPurposeIndex)
            is LinkTextViewHolder -> holder.bind(items[position] as PurposeDisplayAdditionalDataProcessing)
            is ButtonViewHolder -> holder.bind(items[position] as PurposeFooterItem)
        }
    }

    /**
     * With no payload, super binds fully through the two-argument method. For purpose rows, only
     * the first payload is read and passed with the absolute position.
     */
    override fun onBindViewHolder(holder: BaseThemedViewHolder, position: Int, payloads: MutableList<Any>) {
        when {
            payloads.isEmpty() -> super.onBindViewHolder(holder, position, payloads)
            holder is PurposeItemViewHolder -> {
                val payload = payloads.first() as PurposeDisplayItem
                holder.updateToggle(payload, position)
            }
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Passed only to the bulk action, purpose row and footer holders.
     */
    interface Callback2 {
        fun onShowMore()
        fun onDataProcessingClicked(dataProcessing: DataProcessing)
        fun onItemClicked(type: ItemType, id: String)
        fun onBulkActionChanged(state: DidomiToggle.State)
        fun onItemStateChanged(type: ItemType, id: String, state: DidomiToggle.State)
    }
}
