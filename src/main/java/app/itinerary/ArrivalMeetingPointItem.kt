/*
 * Timeline row for the arrival meeting point. It builds on TimelineStopItem and styles the time,
 * edit title, two text lines and the path shape from LineStartEndCardProperties. Bind runs the
 * base class first, so the colors and connector set here replace the ones the base put on the path
 * shape.
 */
package app.itinerary

import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.format.EmailSender
import bindings.PathShapeTextBindingBase
import com.syleto.android.localdatetime.HourMinute
import com.syleto.android.localdatetime.util.CalendarUtil
import com.syleto.squirrel.common.getColorCompat
import com.syleto.squirrel.common.getDimensionPixelOffset
import com.syleto.squirrel.common.model.MeetingPoint
import uikit.DimenIds

class ArrivalMeetingPointItem(
	arrivalTime: HourMinute?,
	meetingPoint: MeetingPoint,
	lineStartEndCardProperties: LineStartEndCardProperties
) :
	TimelineStopItem<PathShapeTextBindingBase>(
		arrivalTime,
		meetingPoint.line1,
		meetingPoint.line2,
		lineStartEndCardProperties,
		meetingPoint.address
	) {

	override fun getLayoutRes(): Int = R.layout.item_arrival_meeting_point

	override fun bind(binding: PathShapeTextBindingBase, position: Int) {
		super.bind(binding, position)
		with(binding.root) {
			// Both colors are resolved as resources through getColorCompat. The title below uses
			// lineColor instead, which is applied directly as a color.
			val lineColorRes = context.getColorCompat(lineStartEndCardProperties.lineColorRes)
			val lineColorItem = context.getColorCompat(lineStartEndCardProperties.lineCircleColorRes)
			isClickable = enabled
			binding.priceText.setTextColor(lineColorRes)
			binding.discountText.setTextColor(lineColorRes)
			binding.priceText.alpha = alphaValue
			binding.discountText.alpha = alphaValue
			// priceText carries the arrival time formatted by CalendarUtil. When time is null, the
			// elvis branch lets EmailSender.hideTime handle both time views.
			time?.run {
				binding.priceText.text = CalendarUtil.formatTimeWithoutAmPm(context, time.toDate())
				EmailSender.showTime(binding.priceText, binding.discountText)
			}
				?: EmailSender.hideTime(binding.priceText, binding.discountText)
			// The title shows the edit prompt only when editing the drop-off point is allowed.
			// Otherwise it is made invisible, so its space in the layout stays.
			if (lineStartEndCardProperties.canEditDropoffMeetingPoint) {
				with(binding.titleText) {
					text = binding.root.context.getString(R.string.edit_meeting_point)
					setTextColor(lineStartEndCardProperties.lineColor)
					isVisible = true
					(layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
						binding.root.context.getDimensionPixelOffset(DimenIds.bottomMargin)
				}
			} else {
				binding.titleText.isInvisible = true
			}
			binding.footnoteText.text = line1
			binding.footnoteText.alpha = alphaValue
			with(binding.subtitleText) {
				isVisible = true
				text = line2
				alpha = alphaValue
			}
			binding.pathShape.lineColor = lineColorRes
			binding.pathShape.circleFillColor = lineColorItem
			binding.pathShape.showPaddingDots = lineStartEndCardProperties.showBottomDots
			// The connector color here is resolved from a resource. The base class passed
			// lineWeight as this second argument, and this later call replaces it.
			binding.pathShape.setConnector(
				lineStartEndCardProperties.hasConnector,
				context.getColorCompat(lineStartEndCardProperties.connectorColor)
			)
		}
	}
}
