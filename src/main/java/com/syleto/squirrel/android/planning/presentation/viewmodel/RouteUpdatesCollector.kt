/*
 * Wraps a trip route update in a RouteUpdates event and emits it unchanged, with no filtering.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import com.syleto.squirrel.common.model.LanriNo
import emitter.EventEmitter
import events.TripInstanceEvent
import route.RouteUpdate

internal suspend fun RouteUpdatesCollector(collector: EventEmitter, routeUpdates: RouteUpdate<LanriNo>) {
    collector.emit(TripInstanceEvent.RouteUpdates(routeUpdates))
}
