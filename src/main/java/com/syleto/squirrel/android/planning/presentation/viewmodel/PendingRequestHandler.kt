/*
 * Wraps a map of string keys to integer values in one PendingRequests action and sends it through
 * the collector.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import planningui.ListLanriNoAction
import pipeline.ActionCollector
import liststate.ListState

internal class PendingRequestHandler {

    suspend operator fun invoke(
        actionCollector: ActionCollector,
        state: ListState,
        pendingRequests: Map<String, Int>,
    ) {
        // The map is passed on as given, and an empty map still emits an action.
        actionCollector.emit(ListLanriNoAction.PendingRequests(pendingRequests))
    }
}
