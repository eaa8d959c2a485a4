/*
 * Emits an event to show confirmed trip requests or details, passing the trip and its available
 * actions converted by the view model's mapActions.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import com.syleto.squirrel.base.item.model.Action
import com.syleto.squirrel.common.model.LanriNo
import emitter.EventEmitter
import events.TripInstanceEvent

internal suspend fun EventEmitter.OnShowConfirmedTripRequestListOrDetails(
    lanriNo: LanriNo,
    model: ListLanriNoViewModel,
    availableActions: Set<Action>
) {

    emit(
        TripInstanceEvent.ShowConfirmedTripRequestListOrDetails(lanriNo, model.mapActions(availableActions))
    )
}
