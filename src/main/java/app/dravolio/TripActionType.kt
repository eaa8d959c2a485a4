package app.dravolio

import com.syleto.squirrel.base.item.model.Action
import com.syleto.squirrel.base.item.model.ActionType

/**
 * Each constant names the Action class it stands for; ActionType's name is the constant's name.
 */
enum class TripActionType(override val actionClass: Class<out Action>) : ActionType {
    OPEN_TRIP_SUMMARY(OpenTripSummaryAction::class.java),

    CHANGE_TRIP_REQUEST_SELECTED_STATE(PlaceholderAction::class.java)
    ;
}
