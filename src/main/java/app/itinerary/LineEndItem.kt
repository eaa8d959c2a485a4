/*
 * Renders the last stop of a line card. It passes the meeting point's two text lines, its address
 * and the card properties to TimelineStopItem. After the parent's bind, it fills the footer with
 * the formatted time and those lines. While content is estimated, a shimmer layout replaces the
 * footer. An edit-meeting-point title shows only when the style allows editing, and the footer's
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
import bindings.ShimmerPathShapeBindingBase

class LineEndItem(
    departureTime: HourMinute?,
    meetingPoint: MeetingPoint,
    lineStartEndCardProperties: LineStartEndCardProperties
) :
    TimelineStopItem<ShimmerPathShapeBindingBase>(
        departureTime,
        meetingPoint.line1,
        meetingPoint.line2,
        lineStartEndCardProperties,
        meetingPoint.address
    ) {

    override fun getLayoutRes(): Int {
        return LayoutIds.lineEndItem
    }

    override fun bind(binding: ShimmerPathShapeBindingBase, position: Int) {
        // Runs first, so the view settings below win over any values the parent writes to the same
        // views.
        super.bind(binding, position)

        val context = binding.root.context
        // With estimated content only the shimmer shows, and the time, lines, alpha and
        // clickability are left as the view last had them.
        if (lineCardStyle.hasEstimatedContent) {
            binding.shimmerLayout.visibility = View.VISIBLE
            binding.footerLayout.visibility = View.GONE
        } else {
            binding.shimmerLayout.visibility = View.GONE
            binding.footerLayout.visibility = View.VISIBLE

            binding.root.isClickable = enabled
            binding.priceText.setTextColor(lineCardStyle.lineColorPx)

            // A null time clears the text rather than keeping a recycled value.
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

        // Always set, to the dimension or to 0, so a recycled view never keeps an earlier bottom
        // padding.
        val paddingBottom =
            if (lineCardStyle.showPaddingBottom) context.getDimensionPixelOffset2(
                DimenIds.lineCardPaddingBottom
            ) else 0

        binding.footerLayout.setPadding(
            binding.footerLayout.paddingLeft,
            binding.footerLayout.paddingTop,
            binding.footerLayout.paddingRight,
            paddingBottom
        )
    }
}
