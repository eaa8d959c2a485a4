/*
 * Shows a driving leg as a distance row with a driving icon at the start of its text;
 * DistanceItem's bind fills the rest.
 */
package app.itinerary

import com.syleto.squirrel.common.model.Leg
import com.syleto.tally.TallyItem
import app.resources.DrawableIds
import app.compat.ResourceDrawables
import bindings.LegBinding

class DrivingLegItem(override val leg: Leg, hasSiblingWithTime: Boolean) :
    DistanceItem(leg.distance, hasSiblingWithTime, leg.isEstimated),
    LegProvider {

    /**
     * Counts as unchanged only if DistanceItem's own check passes and the other item is also a
     * DrivingLegItem with an equal leg.
     */
    override fun checkSameContent(other: TallyItem): Boolean {
        return super.checkSameContent(other)
                && other is DrivingLegItem
                && leg == other.leg
    }

    override fun bind(binding: LegBinding, position: Int) {
        super.bind(binding, position)

        val context = binding.root.context

        val icon = ResourceDrawables.getDrawable(context, DrawableIds.drivingLegIcon)
        binding.legText.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
    }
}
