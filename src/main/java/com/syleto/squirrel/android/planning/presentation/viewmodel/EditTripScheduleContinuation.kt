/*
 * When invoked, sends one EditTripSchedule action for the held RoundTrip into the given
 * IntentScope.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import com.syleto.squirrel.common.model.RoundTrip
import intent.IntentScope
import intentcontext.IntentContext
import lanrino.ActionModels

@Suppress("NOTHING_TO_INLINE")
private class EditTripScheduleContinuation(
    private val trip: RoundTrip
) {
    suspend inline operator fun invoke(
        collector: IntentScope,
        action: IntentContext
    ) = collector.send(
        ActionModels.EditTripSchedule(
            trip,
            false,
            trip.departureTrip.driving,
            true
        )
    )
}
