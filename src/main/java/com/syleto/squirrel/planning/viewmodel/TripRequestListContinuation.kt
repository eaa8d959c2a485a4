/*
 * Turns a request to show the trip request list into a TripRequestListEvent built from the
 * LanriNo, its driving flag and its payment, with null as the last argument.
 */
package com.syleto.squirrel.planning.viewmodel

import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.planning.ui.list.event.TripRequestListEvent
import oneshot.store.OneShotStore
import oneshot.store.model.OneShotState

// Opens the trip request list only when the trip instance has a payment.
suspend fun OneShotStore.onShowTripRequestList(lanriNo: LanriNo, state: OneShotState) {
    // Copying payment into a local lets the null check smart-cast it for the event below, and a
    // null payment emits nothing.
    val payment = lanriNo.payment
    if (payment != null) {
        emitEvent(
            TripRequestListEvent(
                lanriNo,
                lanriNo.isDriving,
                payment,
                null
            )
        )
    } else {
        l.a.a.i("onShowTripRequestList - $lanriNo - skipped")
    }
}
