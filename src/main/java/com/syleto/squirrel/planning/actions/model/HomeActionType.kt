/*
 * Ties each home action type to the Action class that carries its data, through actionClass.
 */
package com.syleto.squirrel.planning.actions.model

import com.syleto.squirrel.base.item.model.Action
import com.syleto.squirrel.base.item.model.ActionType

/**
 * Adding a type requires passing the matching Action class here.
 */
enum class HomeActionType(override val actionClass: Class<out Action>) : ActionType {
    SHOW_REFERRAL_REWARD_EARNED(ShowReferralRewardEarned::class.java),
    SHOW_REGISTER_CREDIT_CARD(ShowRegisterCreditCardAction::class.java),
    SHOW_ACCEPTED_TRIP_CANCELLED_BY_PASSENGER(ShowAcceptedTripCancelledByPassenger::class.java),
    SHOW_MISSED_REQUESTS(ShowMissedRequest::class.java),
    ;
}
