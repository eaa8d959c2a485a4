/*
 * Home action telling that a passenger cancelled an accepted trip, with the texts to show.
 */
package com.syleto.squirrel.planning.actions.model

data class ShowAcceptedTripCancelledByPassenger(
    override val type: HomeActionType,
    val requestUuid: String,
    val passengerUuid: String,
    val title: String,
    val description: String,
    val action: String
) : HomeAction()
