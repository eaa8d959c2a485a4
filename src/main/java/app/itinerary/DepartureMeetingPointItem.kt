/*
 * Timeline row for the departure meeting point, following ArrivalMeetingPointItem with a different
 * layout and binding type. Bind lets TimelineStopItem set up the path shape first. It then
 * replaces that shape's line color, fill color and connector, sets the padding dots, and fills in
 * the time, edit title and two address lines.
 */
package app.itinerary

import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.format.EmailSender
import bindings.PathShapeItemBindingBase
import com.syleto.android.localdatetime.HourMinute
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.squirrel.common.getColorCompat
import com.syleto.squirrel.common.getDimensionPixelOffset
import com.syleto.squirrel.common.model.MeetingPoint
import uikit.DimenIds

class DepartureMeetingPointItem(
	arrivalTime: HourMinute?,
	meetingPoint: MeetingPoint,
	lineStartEndCardProperties: LineStartEndCardProperties
) : TimelineStopItem<PathShapeItemBindingBase>(
	arrivalTime,
	meetingPoint.line1,
	meetingPoint.line2,
	lineStartEndCardProperties,
	meetingPoint.address
) {

	override fun getLayoutRes(): Int = R.layout.item_departure_meeting_point

	override fun bind(binding: PathShapeItemBindingBase, position: Int) {
		super.bind(binding, position)

		with(binding.root) {

			val lineColorRes = context.getColorCompat(lineStartEndCardProperties.lineColorRes)
			val lineColorItem = context.getColorCompat(lineStartEndCardProperties.lineCircleColorRes)

			// Clickability follows the inherited enabled flag, and the inherited alphaValue dims
			// every text view by the same amount.
			isClickable = enabled

			with(binding) {
				priceText.setTextColor(lineColorRes)
				discountText.setTextColor(lineColorRes)

				priceText.alpha = alphaValue
				discountText.alpha = alphaValue

				// A present time goes into priceText through CalendarUtil.formatTimeWithoutAmPm
				// before showTime reveals both views. A null time goes to hideTime instead.
				time?.let {
					with(priceText) {
						text = CalendarUtil.formatTimeWithoutAmPm(root.context, time.toDate())
						EmailSender.showTime(priceText, discountText)
					}
				} ?: EmailSender.hideTime(priceText, discountText)

				if (lineStartEndCardProperties.canEditDropoffMeetingPoint) {
					// The bottom-margin cast requires titleText's parent to supply
					// MarginLayoutParams.
					with(titleText) {
						text = root.context.getString(R.string.edit_meeting_point)
						setTextColor(lineStartEndCardProperties.lineColor)
						isVisible = true
						(layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
							root.context.getDimensionPixelOffset(DimenIds.bottomMargin)
					}
				} else {
					// Without edit permission the title becomes invisible rather than gone, which
					// keeps the row height.
					binding.titleText.isInvisible = true
				}

				footnoteText.text = line1
				footnoteText.alpha = alphaValue

				with(subtitleText) {
					isVisible = true
					text = line2
					alpha = alphaValue
				}

				// These assignments run after super.bind, so they take precedence over the base
				// class's lineColor and lineCircleColor.
				pathShape.lineColor = lineColorRes
				pathShape.circleFillColor = lineColorItem
				pathShape.showPaddingDots = lineStartEndCardProperties.showBottomDots

				pathShape.setConnector(
					lineStartEndCardProperties.hasConnector,
					root.context.getColorCompat(lineStartEndCardProperties.connectorColor)
				)
			}
		}
	}
}
