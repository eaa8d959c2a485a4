/*
 * Each invocation dispatches a complete-trip request for the LanriNo given at construction, and
 * the action argument is not read.
 */
package com.syleto.squirrel.planning.viewmodel

import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.planning.domain.store.event.CompleteTripRequest
import store.flow.core.dsl.OneShotStore
import store.flow.core.dsl.action.OneShotAction

internal class CompleteTripRequestCoroutine(private val instance: LanriNo) {
    suspend operator fun invoke(
        scope: OneShotStore,
        it: OneShotAction
    ) {
        scope.dispatch(CompleteTripRequest(instance))
    }
}
