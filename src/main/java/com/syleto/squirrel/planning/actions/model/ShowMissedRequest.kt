/*
 * Home action listing missed requests by role. The driver and passenger uuid lists may be null.
 */
package com.syleto.squirrel.planning.actions.model

data class ShowMissedRequest(
    override val type: HomeActionType,
    val requestAsPassengerUuids: List<String>,
    val requestAsDriverUuids: List<String>,
    val driverUuids: List<String>?,
    val passengerUuids: List<String>?
) : HomeAction()
