/*
 * Groups missed request uuids by role; the driver and passenger uuid lists may be null.
 */
package com.syleto.squirrel.android.planning.presentation.actions.model

data class ShowMissedRequest(
    override val type: HomeActionType,
    val requestAsPassengerUuids: List<String>,
    val requestAsDriverUuids: List<String>,
    val driverUuids: List<String>?,
    val passengerUuids: List<String>?
) : HomeAction()
