package app.dravolio

import com.syleto.squirrel.base.item.model.Action
import com.syleto.squirrel.base.item.model.ActionType

/**
 * Each constant names the Action class it stands for.
 */
enum class TripActionType(override val actionClass: Class<out Action>) : ActionType {
    OPEN_TRIP_SUMMARY(OpenTripSummaryAction::class.java),

    CHANGE_TRIP_REQUEST_SELECTED_STATE(PlaceholderAction::class.java)
    ;

    /**
     * Returns the constant's name, so renaming a constant changes this value.
     */
    override fun getName(): String {
        return name
    }
}
