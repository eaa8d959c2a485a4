/*
 * Abstract row showing a leg's distance with an icon and an estimated marker. It also shows a line
 * linking it to a timed sibling row.
 */
package app.itinerary

import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import bindings.LegBinding
import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem
import compat.ResourceDrawables
import formatting.formatDistance
import text.StringResolver
import uikit.DrawableIds
import units.metersToDistance

abstract class DistanceItem(
	private val distanceMeters: Float?,
	private val hasSiblingWithTime: Boolean,
	private val isEstimated: Boolean
) : NestedItem<LegBinding>() {

	override fun getLayoutRes(): Int = R.layout.item_distance

	/**
	 * Content match looks only at isEstimated and hasSiblingWithTime; distanceMeters takes no
	 * part.
	 */
	override fun checkSameContent(other: TallyItem): Boolean =
		other is DistanceItem &&
			isEstimated == other.isEstimated &&
			hasSiblingWithTime == other.hasSiblingWithTime

	override fun bind(binding: LegBinding, position: Int) {

		with(binding) {

			val disHint =
				ResourceDrawables.resolveDrawable(binding.root.context, DrawableIds.distanceIcon)

			// A distance of exactly 0f hides the text but keeps its space, and it also hides the
			// marker. A null distance is not equal to 0f, so it takes the else branch and is
			// formatted as 0f metres.
			if (distanceMeters == 0f) {
				distanceText.isInvisible = true
				estimatedMarker.isVisible = false
			} else {
				distanceText.isVisible = true
				estimatedMarker.isVisible = true
				val formatDistance = formatDistance(metersToDistance(distanceMeters ?: 0f), isEstimated)
				distanceText.setCompoundDrawablesRelativeWithIntrinsicBounds(disHint, null, null, null)
				distanceText.text = StringResolver.resolve(binding.root.context, formatDistance)
			}
			// The sibling line shows only when hasSiblingWithTime is true, whichever distance
			// branch ran.
			siblingLine.isVisible = hasSiblingWithTime

			val disParams = distanceText.layoutParams as ViewGroup.MarginLayoutParams
			val markerParams = estimatedMarker.layoutParams as ViewGroup.MarginLayoutParams
			distanceText.layoutParams = disParams
			estimatedMarker.layoutParams = markerParams
		}
	}
}
