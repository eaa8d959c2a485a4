package com.syleto.squirrel.planning.viewmodel

import com.syleto.squirrel.planning.actions.model.LanriNoAction
import com.syleto.squirrel.planning.domain.store.event.DravoLioEvent
import store.flow.core.dsl.OneShotStore
import store.flow.core.dsl.action.OneShotAction

internal class LanriNoActionCoroutine {
    /**
     * An empty list dispatches nothing, so DravoLioEvent is never sent without actions. The
     * action argument is not read.
     */
    suspend operator fun invoke(
        scope: OneShotStore,
        action: OneShotAction,
        actions: List<LanriNoAction>
    ) {
        // Only an actual list of actions is dispatched
        actions
            .takeIf { it.isNotEmpty() }
            ?.let {
                scope.dispatch(DravoLioEvent(it))
            }
    }
}
