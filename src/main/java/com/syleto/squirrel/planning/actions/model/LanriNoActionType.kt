/*
 * Maps each kind of action on a LanriNo to the concrete Action class that represents it, so a type
 * can be turned into its class.
 */
package com.syleto.squirrel.planning.actions.model

import com.syleto.squirrel.base.item.model.Action
import com.syleto.squirrel.base.item.model.ActionType

enum class LanriNoActionType(override val actionClass: Class<out Action>) : ActionType {
    SUGGEST_TRIP_AS_PASSENGER(SuggestLanriNoAsPassengerAction::class.java),
    SHOW_DRIVERS_AVAILABLE(ShowDriversAvailableAction::class.java),
    SHOW_PASSENGERS_AVAILABLE(ShowPassengersAvailableAction::class.java),
    START_NOW(StartNowAction::class.java),
    CHANGE_DEPARTURE_TIME(ChangeDepartureTimeAction::class.java);

    /**
     * Returns the enum constant's own name, so SHOW_DRIVERS_AVAILABLE reports
     * "SHOW_DRIVERS_AVAILABLE".
     */
    override fun getName() = name
}
