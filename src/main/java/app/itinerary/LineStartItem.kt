/*
 * Renders the first stop of a line card with the same flow as the end stop, on a different layout
 * and binding. The meeting point's lines and address go to TimelineStopItem. After the parent's
 * bind, the footer gets the formatted time and both lines, or a shimmer placeholder while content
 * is estimated. The title offers meeting-point editing only when the style allows it, and the
 * bottom padding follows showPaddingBottom.
 */
package app.itinerary

import android.view.View
import com.syleto.android.localdatetime.HourMinute
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.squirrel.common.getDimensionPixelOffset2
import com.syleto.squirrel.common.model.MeetingPoint
import app.resources.DimenIds
import app.quickstart.common.ExtraResourceIds
import bindings.ShimmerTextBindingBase

class LineStartItem(
    departureTime: HourMinute?,
    meetingPoint: MeetingPoint,
    lineStartEndCardProperties: LineStartEndCardProperties
) :
    TimelineStopItem<ShimmerTextBindingBase>(
        departureTime,
        meetingPoint.line1,
        meetingPoint.line2,
        lineStartEndCardProperties,
        meetingPoint.address
    ) {
    override fun getLayoutRes(): Int {
        return LayoutIds.lineStartItem
    }

    override fun bind(binding: ShimmerTextBindingBase, position: Int) {
        // Called before the changes below, so these settings override the parent's for any shared
        // view.
        super.bind(binding, position)

        val context = binding.root.context
        // The estimated branch only swaps visibility, and the footer's texts and alpha keep
        // whatever an earlier bind left.
        if (lineCardStyle.hasEstimatedContent) {
            binding.shimmerLayout.visibility = View.VISIBLE
            binding.footerLayout.visibility = View.GONE
        } else {
            binding.shimmerLayout.visibility = View.GONE
            binding.footerLayout.visibility = View.VISIBLE

            binding.root.isClickable = enabled
            binding.priceText.setTextColor(lineCardStyle.lineColorPx)

            // With no time the text becomes null, so an old time is not shown on a reused view.
            binding.priceText.text = time?.let { CalendarUtil.formatTime(context, it) }
            binding.priceText.alpha = getAlphaValue()

            binding.footnoteText.text = line1
            binding.footnoteText.alpha = getAlphaValue()

            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.text = line2
            binding.subtitleText.alpha = getAlphaValue()
        }

        if (lineCardStyle.canEditPickupMeetingPoint) {
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = context.getString(ExtraResourceIds.editMeetingPointLabel)
            binding.titleText.setTextColor(lineCardStyle.lineColorPx)
        } else {
            binding.titleText.visibility = View.GONE
        }

        // Set in both cases, 0 or the dimension, so padding from an earlier bind never carries
        // over.
        val paddingBottom = if (lineCardStyle.showPaddingBottom) {
            context.getDimensionPixelOffset2(DimenIds.lineCardPaddingBottom)
        } else {
            0
        }

        binding.footerLayout.setPadding(
            binding.footerLayout.paddingLeft,
            binding.footerLayout.paddingTop,
            binding.footerLayout.paddingRight,
            paddingBottom
        )
    }
}
