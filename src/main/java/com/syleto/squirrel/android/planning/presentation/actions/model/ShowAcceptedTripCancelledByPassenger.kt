/*
 * Holds the request, passenger and display texts for a home action about a passenger cancelling an
 * accepted trip.
 */
package com.syleto.squirrel.android.planning.presentation.actions.model

data class ShowAcceptedTripCancelledByPassenger(
    override val type: HomeActionType,
    val requestUuid: String,
    val passengerUuid: String,
    val title: String,
    val description: String,
    val action: String
) : HomeAction()
