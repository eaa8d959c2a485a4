/*
 * Trip action typed OPEN_TRIP_SUMMARY that carries a single trip summary and shows a chevron icon.
 */
package app.dravolio

import com.syleto.squirrel.base.item.model.ActionType
import com.syleto.squirrel.common.model.TripSummary

class OpenTripSummaryAction(val tripSummary: TripSummary) : TripAction() {
    override val type: ActionType
        get() = TripActionType.OPEN_TRIP_SUMMARY
    override var title: String? = null
    override val icon: String = "ic_chevron_right_24dp"

    /**
     * Equality and the hash depend on tripSummary alone; the mutable title is ignored, so two
     * actions with different titles compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenTripSummaryAction) return false

        if (tripSummary != other.tripSummary) return false

        return true
    }

    override fun hashCode(): Int {
        return tripSummary.hashCode()
    }

    override fun toString(): String {
        return "OpenTripSummaryAction(tripSummary=$tripSummary)"
    }
}
