/*
 * Lists the LanriNo action kinds, each tied through actionClass to the Action class that
 * represents it.
 */
package com.syleto.squirrel.android.planning.presentation.actions.model

import com.syleto.squirrel.base.item.model.Action
import com.syleto.squirrel.base.item.model.ActionType

/**
 * Each constant passes its class to the constructor, which overrides ActionType.actionClass, so
 * adding a constant needs a matching Action subclass.
 */
enum class LanriNoActionType(override val actionClass: Class<out Action>) : ActionType {
    SUGGEST_TRIP_AS_PASSENGER(SuggestLanriNoAsPassengerAction::class.java),
    SHOW_DRIVERS_AVAILABLE(ShowDriversAvailableAction::class.java),
    SHOW_PASSENGERS_AVAILABLE(ShowPassengersAvailableAction::class.java),
    START_NOW(StartNowAction::class.java),
    DECLARE_PICKUP(DeclarePickupAction::class.java),
    FINISH_CARPOOL(FinishCarpoolAction::class.java),
    CHANGE_DEPARTURE_TIME(ChangeDepartureTimeAction::class.java);

}
