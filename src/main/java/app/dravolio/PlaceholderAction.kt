package app.dravolio

import com.syleto.squirrel.base.item.model.ActionType

/**
 * Title and icon start null; all three can be reassigned. The type starts as the placeholder's
 * own entry of TripActionType (ItemAction's type is not nullable).
 */
class PlaceholderAction protected constructor() : TripAction() {
    override var type: ActionType = TripActionType.CHANGE_TRIP_REQUEST_SELECTED_STATE
    override var title: String? = null
    override var icon: String? = null
}
