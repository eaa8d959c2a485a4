/*
 * Emits ShowTripRequestList only when the trip has a payment; otherwise, it logs a skip message
 * and emits nothing.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import com.syleto.squirrel.common.model.LanriNo
import emitter.EventEmitter
import events.TripInstanceEvent
import logging.Logger

internal suspend fun EventEmitter.OnShowTripRequestList(lanriNo: LanriNo) {
    // Read into a local val so the null check smart-casts it for the event argument.
    val payment = lanriNo.payment
    if (payment != null) {
        emit(
            TripInstanceEvent.ShowTripRequestList(
                tripId = lanriNo,
                isUserDriving = lanriNo.isDriving,
                payment = payment
            )
        )
    } else Logger.log("onShowTripRequestList - $lanriNo - skipped")
}
