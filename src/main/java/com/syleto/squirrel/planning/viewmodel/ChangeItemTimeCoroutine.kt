/*
 * Each call dispatches a change-item-time request that carries the LanriNo given at construction,
 * and the action argument is not read.
 */
package com.syleto.squirrel.planning.viewmodel

import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.planning.domain.store.event.ChangeItemTimeRequest
import store.flow.core.dsl.OneShotStore
import store.flow.core.dsl.action.OneShotAction

internal class ChangeItemTimeCoroutine(private val instance: LanriNo) {
    suspend operator fun invoke(
        scope: OneShotStore,
        it: OneShotAction
    ) {
        scope.dispatch(ChangeItemTimeRequest(instance))
    }
}
