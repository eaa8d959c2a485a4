/*
 * Enumerates home action types, binding each one to the Action subclass that represents it through
 * actionClass.
 */
package com.syleto.squirrel.android.planning.presentation.actions.model

import com.syleto.squirrel.base.item.model.Action
import com.syleto.squirrel.base.item.model.ActionType

enum class HomeActionType(override val actionClass: Class<out Action>) : ActionType {
    SHOW_REGISTER_CREDIT_CARD(ShowRegisterCreditCardAction::class.java),
    SHOW_ACCEPTED_TRIP_CANCELLED_BY_PASSENGER(ShowAcceptedTripCancelledByPassenger::class.java),
    SHOW_MISSED_REQUESTS(ShowMissedRequest::class.java),
    SHOW_ESC_FLOW(ShowEsc::class.java),
    /**
     * This constant's name and its class name differ, so map through this table rather than by
     * naming pattern.
     */
    SHOW_ACTIVATE_GEOLOCATION(RequestLocationPermission::class.java),
    SHOW_REGISTER_PROFILE_PICTURE(ShowRegisterProfilePicture::class.java)
}
