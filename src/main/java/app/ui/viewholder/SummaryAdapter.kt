/*
 * Feeds a RecyclerView with SummaryItem rows, choosing a binding and view holder for each item
 * subclass. Every submitted list first goes through a width pass. That pass measures each
 * TimeDisplay item's time text with a caption paint and writes the widest value back into those
 * items, so the received list is changed before ListAdapter diffs it. View types are the hash
 * codes of item classes, and onCreateViewHolder and onBindViewHolder must keep the same
 * class-to-holder pairing.
 */
package app.ui.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.onboarding2.SummaryItem
import app.ui.binding3.DetailCardBinding
import app.ui.binding3.DetailRowBinding
import app.ui.binding3.ImageCaptionBinding
import app.ui.binding3.ImageTextBinding
import app.ui.binding3.TitleBinding
import app.ui.binding3.ToolbarButtonBinding
import app.ui.binding3.UserProfileBinding
import logging.Logger

class SummaryAdapter(private val context: Context) : ListAdapter<SummaryItem, ListItemViewHolder>(SummaryDiffCallback()) {



    companion object {
        private class SummaryDiffCallback : DiffUtil.ItemCallback<SummaryItem>() {
            // This checks if two items represent the same entity.
            override fun areItemsTheSame(oldItem: SummaryItem, newItem: SummaryItem): Boolean {
                // Only the subclass is compared, so any two items of one subclass, such as an old
                // and a new Headline, count as the same row, and equals then decides whether to
                // rebind.
                return oldItem::class == newItem::class
            }

            // This checks if the content of two items is the same.
            override fun areContentsTheSame(oldItem: SummaryItem, newItem: SummaryItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Both overloads run the width pass before handing off, so widths are set before diffing and
     * binding; a null list skips the pass.
     */
    override fun submitList(list: List<SummaryItem>?) {
        if(list != null) applyMaxTimeWidth(list)
        super.submitList(list)
    }

    override fun submitList(list: List<SummaryItem>?, commitCallback: Runnable?) {
        if(list != null) applyMaxTimeWidth(list)
        super.submitList(list, commitCallback)
    }


    private fun computeMaxTimeWidth(items: List<SummaryItem>) : Int? {
        val inflater = LayoutInflater.from(context)
        // A detached, freshly inflated caption supplies the paint, so widths follow that layout's
        // text size and typeface.
        val paint = DetailRowBinding.inflate(inflater, null, false).caption
        val times = items.filterIsInstance<SummaryItem.TimeDisplay>().map { it.time }
        // The float width is truncated; for example "9:05" at 40.7 px and "12:30" at 52.3 px give
        // 52, and with no TimeDisplay items the result is null.
        return times.maxOfOrNull { paint.paint.measureText(it).toInt() }
    }


    /**
     * Every TimeDisplay item gets the same maximum so time columns line up; the items are changed
     * in place.
     */
    private fun applyMaxTimeWidth(items: List<SummaryItem>) {
        val maxWidth = computeMaxTimeWidth(items)
        items.filterIsInstance<SummaryItem.TimeDisplay>().forEach { item ->
            item.timeMaxWidthInPx = maxWidth
        }
        Logger.d("🏎️ Times max width (px) = %s", maxWidth)
    }

    override fun onBindViewHolder(holder: ListItemViewHolder, position: Int) {
        // Each holder type casts to one fixed SummaryItem subclass, so an item whose class differs
        // from that pairing throws ClassCastException.
        val e = currentList[position]
        when (holder) {
            is ListItemViewHolder.MessageViewHolder -> holder.bind(e as SummaryItem.Headline)
            is ListItemViewHolder.IconTextViewHolder -> holder.bind(e as SummaryItem.PickUpDateTime)
            is ListItemViewHolder.TextPairViewHolder -> holder.bind(e as SummaryItem.CurrentCarpoolerRole)
            is ListItemViewHolder.CardViewHolder -> holder.bind(e as SummaryItem.PickUpAddressAndTime)
            is ListItemViewHolder.DetailViewHolder -> holder.bind(e as SummaryItem.DropOffAddressAndTime)
            is ListItemViewHolder.ActionViewHolder -> holder.bind(e as SummaryItem.AddressSwap)
            is ListItemViewHolder.ToggleViewHolder -> holder.bind(e as SummaryItem.OtherCarpoolerInfo)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The class hash code is the view type, matching the keys in onCreateViewHolder.
        return currentList[position]::class.hashCode()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            SummaryItem.Headline::class.hashCode() -> {
                ListItemViewHolder.MessageViewHolder(TitleBinding.inflate(inflater, parent, false))
            }
            SummaryItem.PickUpDateTime::class.hashCode() -> {
                ListItemViewHolder.IconTextViewHolder(ImageCaptionBinding.inflate(inflater, parent, false))
            }
            SummaryItem.CurrentCarpoolerRole::class.hashCode() -> {
                ListItemViewHolder.TextPairViewHolder(ImageTextBinding.inflate(inflater, parent, false))
            }
            SummaryItem.OtherCarpoolerInfo::class.hashCode() -> {
                ListItemViewHolder.ToggleViewHolder(UserProfileBinding.inflate(inflater, parent, false))
            }
            SummaryItem.PickUpAddressAndTime::class.hashCode() -> {
                ListItemViewHolder.CardViewHolder(DetailCardBinding.inflate(inflater, parent, false))
            }
            SummaryItem.DropOffAddressAndTime::class.hashCode() -> {
                ListItemViewHolder.DetailViewHolder(DetailRowBinding.inflate(inflater, parent, false))
            }
            SummaryItem.AddressSwap::class.hashCode() -> {
                ListItemViewHolder.ActionViewHolder(ToolbarButtonBinding.inflate(inflater, parent, false))
            }
            else -> {
                // Any SummaryItem subclass without a branch above fails here when its holder is
                // created.
                throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }
    }

}
