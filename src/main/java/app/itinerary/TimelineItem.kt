/*
 * Renders one timeline stop as a card with a formatted time, a colored title with a driving icon,
 * an optional subtitle, an alpha fade and an overflow button. Most fields are var, and bind reads
 * them on every call, so changes show at the next bind. createViewHolder supplies
 * TimelineViewHolder, which wires the menu from menuResList, menuClickListener and
 * menuItemCreator. checkSameContent decides whether two items hold the same content.
 */
package app.itinerary

import android.view.View
import android.widget.AdapterView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.syleto.android.localdatetime.HourMinute
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem
import com.syleto.tally.TallyViewHolder
import app.resources.BalanceChipColors
import app.popup.MenuItemFactory
import bindings.OverflowCardBindingBase

class TimelineItem(
    var time: HourMinute?,
    private val isDriving: IsDriving,
    var title: CharSequence,
    @ColorRes var titleColorRes: Int,
    var subtitle: CharSequence?,
    var menuResList: Array<Int>,
    val menuClickListener: AdapterView.OnItemClickListener?,
    val menuItemCreator: MenuItemFactory?,
    var statusColorRes: Int = BalanceChipColors.defaultStatusColor,
    var viewAlpha: Float = 1f,
    var isPendingRequestAvailable: Boolean = false,
) : NestedItem<OverflowCardBindingBase>() {

    /**
     * Builds a blank card with no time, an empty black title, no subtitle and no menu entries, so
     * bind hides both the time line and the subtitle.
     */
    constructor(
        menuClickListener: AdapterView.OnItemClickListener?,
        menuItemCreator: MenuItemFactory?,
        isDriving: IsDriving
    ) : this(
        null,
        isDriving,
        "",
        android.R.color.black,
        null,
        emptyArray(),
        menuClickListener,
        menuItemCreator
    )

    override fun getLayoutRes(): Int {
        return LayoutIds.timelineItem
    }

    override fun createViewHolder(itemView: View): TallyViewHolder<TallyItem> {
        return TimelineViewHolder(itemView)
    }

    override fun bind(binding: OverflowCardBindingBase, position: Int) {
        val context = binding.root.context

        // A null time hides the time line and clears its text.
        binding.subtitleText.visibility = if (time == null) View.GONE else View.VISIBLE
        binding.subtitleText.text = time?.let { CalendarUtil.formatTime(context, it) }
        binding.priceText.text = title
        binding.priceText.setTextColor(ContextCompat.getColor(context, titleColorRes))

        binding.priceText.setDrivingDrawableStart(isDriving)

        binding.titleText.visibility = if (subtitle == null) View.GONE else View.VISIBLE
        binding.titleText.text = subtitle

        binding.overflowButton.visibility = if (menuResList.isEmpty()) View.GONE else View.VISIBLE

        binding.subtitleText.alpha = viewAlpha
        binding.priceText.alpha = viewAlpha
        binding.titleText.alpha = viewAlpha

        // Sets the overflow button's final visibility: hidden while a pending request is
        // available, shown otherwise.
        if (isPendingRequestAvailable == true) {
            binding.overflowButton.visibility = View.GONE
        } else {
            binding.overflowButton.visibility = View.VISIBLE
        }
    }

    override fun checkSameContent(other: TallyItem): Boolean {
        if (other is TimelineItem) {
            // Arrays compare by reference with ==, so contentEquals is used; two separate arrays
            // both holding 1 and 2 count as equal.
            return this.time == other.time
                    && this.isDriving == other.isDriving
                    && this.title == other.title
                    && this.subtitle == other.subtitle
                    && this.menuResList.contentEquals(other.menuResList)
                    && this.statusColorRes == other.statusColorRes
                    && this.isPendingRequestAvailable == other.isPendingRequestAvailable
        }

        // An item of any other type never counts as the same content.
        return false
    }
}
