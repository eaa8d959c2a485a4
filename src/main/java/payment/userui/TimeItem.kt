/*
 * Shows a formatted time, a colored title and a subtitle as a list row that can optionally be
 * clicked.
 */
package payment.userui

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import app.itinerary.R
import com.syleto.android.localdatetime.HourMinute
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem
import bindings.GuidelineImageBindingBase

internal class TimeItem(
    private val time: HourMinute,
    private val title: CharSequence,
    @ColorRes private val titleColorRes: Int,
    private val subtitle: CharSequence,
    @ColorRes private val backgroundColor: Int,
    private val onClickListener: View.OnClickListener? = null
) : NestedItem<GuidelineImageBindingBase>() {

    /**
     * titleColorRes and onClickListener are not compared, so items that differ only in those count
     * as equal content.
     */
    override fun checkSameContent(other: TallyItem): Boolean {
        return (other is TimeItem)
            && time == other.time
            && title == other.title
            && subtitle == other.subtitle
            && backgroundColor == other.backgroundColor
    }

    override val layoutRes: Int get() = R.layout.list_item_time_address
    public override fun bind(binding: GuidelineImageBindingBase, position: Int) {
        val context = binding.root.context
        // The time goes to subtitleText, the title to priceText and the subtitle to titleText,
        // following the layout's view names as they stand.
        binding.subtitleText.text = CalendarUtil
            .formatTime(context, time)
        binding.priceText.apply {
            text = title
            setTextColor(ContextCompat.getColor(context, titleColorRes))
        }
        binding.titleText.apply {
            text = subtitle

        }
        // Setting a click listener makes a view clickable, so clickable and focusable are set
        // after it to turn both off when there is no listener. The image then becomes invisible
        // but keeps its space.
        val hasClickListener: Boolean = onClickListener != null
        with(binding.root) {
            setOnClickListener(onClickListener)
            isClickable = hasClickListener
            isFocusable = hasClickListener
        }
        with(binding.imageView) {
            isInvisible = !hasClickListener
        }
    }
}
