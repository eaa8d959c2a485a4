/*
 * Each call wraps the given route update data in a single route update event and dispatches it,
 * and the action argument is not read.
 */
package com.syleto.squirrel.planning.viewmodel

import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.planning.domain.store.event.RouteUpdateEvent
import store.flow.core.dsl.OneShotStore
import store.flow.core.dsl.action.OneShotAction

internal class RouteUpdateCoroutine() {
    suspend fun newCoroutine(
        scope: OneShotStore,
        action: OneShotAction,
        data: RouteUpdateData<LanriNo>
    ) {
        scope.dispatch(RouteUpdateEvent(data))
    }
}
