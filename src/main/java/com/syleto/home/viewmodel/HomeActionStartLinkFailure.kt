/*
 * On a start-link home-action failure, passes the throwable to a_2.a.e, then emits NoAction so
 * collectors get a fallback result.
 */
package com.syleto.home.viewmodel

import Rq.a_2
import domain.GetHomeAction
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<GetHomeAction.Result>.homeActionStartLinkFailure(
    throwable: Throwable
) {
    a_2.a.e(
        throwable,
        "\uD83C\uDFE0 Failure when fetching the home action for start-link"
    )
    emit(value = GetHomeAction.Result.NoAction)
}
