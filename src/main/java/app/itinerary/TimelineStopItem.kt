/*
 * Abstract base for timeline stop rows that hold a time, two text lines, card properties and an
 * address. Its bind sets up the path shape. Subclasses call it first and then refine the result.
 */
package app.itinerary

import androidx.databinding.ViewDataBinding
import com.syleto.android.localdatetime.HourMinute
import com.syleto.android.ui.pathshapeview.PathShapeView
import com.syleto.squirrel.common.model.Address
import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem

abstract class TimelineStopItem<T : ViewDataBinding> protected constructor(
	protected val time: HourMinute?,
	protected val line1: CharSequence,
	protected val line2: CharSequence?,
	open val lineStartEndCardProperties: LineStartEndCardProperties,
	override val address: Address
) : NestedItem<T>(), AddressHolder {

	override fun bind(binding: T, position: Int) {
		with(binding.root) {
			// The lookup may return null, so layouts without path_shape_view skip this styling
			// without error.
			val pathShapeView: PathShapeView? = findViewById(R.id.path_shape_view)
			pathShapeView?.lineColor = lineStartEndCardProperties.lineColor
			pathShapeView?.circleFillColor = lineStartEndCardProperties.lineCircleColor
			pathShapeView?.setConnector(lineStartEndCardProperties.hasConnector, lineStartEndCardProperties.lineWeight)
		}
	}

	/**
	 * All five constructor values must be equal. The check accepts any TimelineStopItem, so an
	 * arrival item and a departure item with equal values also match.
	 */
	override fun checkSameContent(other: TallyItem): Boolean {
		return other is TimelineStopItem<*> &&
			time == other.time &&
			line1 == other.line1 &&
			line2 == other.line2 &&
			lineStartEndCardProperties == other.lineStartEndCardProperties &&
			address == other.address
	}
}
