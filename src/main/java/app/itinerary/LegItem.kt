/*
 * A distance row for a leg with no extra icon; it counts as unchanged only when DistanceItem
 * agrees and the other LegItem holds an equal leg.
 */
package app.itinerary

import com.syleto.squirrel.common.model.Leg
import com.syleto.tally.TallyItem

class LegItem(override val leg: Leg, hasSiblingWithTime: Boolean) :
    DistanceItem(leg.distance, hasSiblingWithTime, leg.isEstimated), LegProvider {

    override fun checkSameContent(other: TallyItem): Boolean {
        return super.checkSameContent(other)
                && other is LegItem
                && leg == other.leg
    }
}
