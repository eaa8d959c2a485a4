/*
 * Drives a RecyclerView of consent rows on a D-pad-driven screen. Each ListItem's typeId picks a
 * binding and view holder, and binding wires switch toggles, focus changes, left/right keys and
 * clicks to the Callback2 implementation. The list passed in is mutated in place by the replace
 * methods, which overwrite rows and notify their positions so that a full rebind reinstalls
 * listeners with fresh items. refreshItem instead sends a payload, which takes the partial bind
 * path and only puts focus back on the row. Stable ids come from each item's key.
 */
package app.consent

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.Purpose

class PurposeListAdapter(
    private val callback: Callback2,
    private val list: MutableList<ListItem>
) : RecyclerView.Adapter<BaseBindingViewHolder>() {
    init {
        // With stable ids on, RecyclerView tracks rows by getItemId, so each item's key must be
        // unique in the list and stay the same for that row across replacements.
        setHasStableIds(true)
    }

    interface Callback2 {
        fun onBulkToggled(isChecked: Boolean)
        fun onPurposeConsentChanged(purpose: Purpose, isChecked: Boolean)
        fun onPurposeDetailsRequested(purpose: Purpose)
        fun onDataProcessingSelected(index: Int, dataProcessing: DataProcessing)
        fun onItemFocused(position: Int)
        fun onBackToMenu()
    }

    override fun getItemId(position: Int): Long {
        return list[position].key
    }

    override fun getItemCount(): Int = list.size
    /**
     * The typeId must be one of the values onCreateViewHolder handles.
     */
    override fun getItemViewType(position: Int): Int = list[position].typeId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
        // Value 4 and any other value not listed end in the ClassCastException below.
        return when (viewType) {
            1 -> {
                val b = ListHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ListHeaderViewHolder(b)
            }
            2 -> {
                val b = TitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleViewHolder3(b)
            }
            3 -> {
                val b = DescriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DescriptionViewHolder(b)
            }
            5 -> {
                val b = TextOnlyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SectionViewHolder2(b)
            }
            6 -> {
                val b = BulkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BulkTvSwitchViewHolder(b)
            }
            7 -> {
                val b = PurposeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PurposeTvSwitchViewHolder(b)
            }
            8 -> {
                val b = AdditionalHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(b)
            }
            9 -> {
                val b = AdditionalItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleViewHolder(b)
            }
            10 -> {
                val b = ExtraBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BindingViewHolder2(b)
            }
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    fun refreshItem(position: Int) {
        // A payload triggers the partial bind, which only restores focus on the row.
        notifyItemChanged(position, true)
    }

    fun replaceBulkItem(bulk: ListItem.Bulk) {
        // Only the first Bulk row is overwritten; without one the call does nothing and nothing is
        // notified.
        val idx = list.indexOfFirst { it is ListItem.Bulk }
        if (idx >= 0) {
            list[idx] = bulk
            notifyItemChanged(idx)
        }
    }

    fun replacePurposeItem(item: ListItem.Purpose) {
        // Rows are matched by equality of the purpose field, so the new item must carry an equal
        // purpose; with no match the item is dropped without notice.
        val idx = list.indexOfFirst { (it as? ListItem.Purpose)?.purpose == item.purpose }
        if (idx >= 0) {
            list[idx] = item
            notifyItemChanged(idx)
        }
    }

    /**
     * Overwrites consecutive rows starting at the first Purpose row, in the given order. For
     * example, if start is 4 and three items are given, rows 4 to 6 are rewritten and range (4, 3)
     * is notified. The list must have that many rows left from start.
     */
    fun replacePurposeItems(purposeItemList: List<ListItem.Purpose>) {
        val start = list.indexOfFirst { it is ListItem.Purpose }
        // With no Purpose row nothing is written; an empty input list still notifies an empty
        // range at start.
        if (start >= 0) {
            var idx = start
            for (it in purposeItemList) {
                list[idx] = it
                idx++
            }
            notifyItemRangeChanged(start, purposeItemList.size)
        }
    }

    override fun onBindViewHolder(holder: BaseBindingViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder3 -> holder.bindTitle(list[position] as ListItem.Title)
            is DescriptionViewHolder -> holder.bind(list[position] as ListItem.Description)
            is SectionViewHolder2 -> holder.bind(list[position] as ListItem.Section)
            is BulkTvSwitchViewHolder -> {
                // The listener reports the adapter position captured when this row was last bound.
                holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        callback.onItemFocused(position)
                    }
                }
                holder.itemView.setOnKeyListener { _, keyCode, _ ->
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        callback.onBackToMenu()
                    }
                    // Returning false lets the left press continue to default focus handling after
                    // onBackToMenu, unlike purpose and data processing rows, which consume it.
                    false
                }
                // The lambda receives the switch's new state and forwards it as the bulk choice.
                holder.bind(list[position] as ListItem.Bulk) { newState ->
                    callback.onBulkToggled(newState)
                }
            }
            is PurposeTvSwitchViewHolder -> {
                // Captured once so every listener below acts on the purpose bound into this row.
                val item = list[position] as ListItem.Purpose
                holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        callback.onItemFocused(position)
                    }
                }
                holder.itemView.setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        callback.onBackToMenu()
                        // Left is consumed on every key action, so onBackToMenu runs for both the
                        // down and the up event of one press.
                        true
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                        callback.onPurposeDetailsRequested(item.purpose)
                        true
                    } else {
                        false
                    }
                }
                holder.bind(item) { newState ->
                    callback.onPurposeConsentChanged(item.purpose, newState)
                }
            }
            is HeaderViewHolder -> holder.bind(list[position] as ListItem.AdditionalDataProcessingHeader)
            is TitleViewHolder -> {
                val item = list[position] as ListItem.AdditionalDataProcessingItem
                val itemView: View = holder.itemView
                // Clicks and D-pad right both end here, passing the item's own index rather than
                // the adapter position.
                itemView.setOnClickListener { _ ->
                    callback.onDataProcessingSelected(item.index, item.dataProcessing)
                }
                itemView.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        callback.onItemFocused(position)
                    }
                }
                itemView.setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        callback.onBackToMenu()
                        true
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                        // Reuses the click listener so right-on-release and a click select the
                        // same data processing entry.
                        itemView.callOnClick()
                        true
                    } else {
                        false
                    }
                }
                holder.bind(item)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseBindingViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // No payload means a full bind, which reinstalls all listeners and item data.
            onBindViewHolder(holder, position)
        } else {
            // Partial update: only request focus back on the row.
            holder.itemView.post {
                // Runs inside post, so the request happens in a later UI-thread message after the
                // current bind has returned.
                holder.itemView.requestFocus()
            }
        }
    }
}
