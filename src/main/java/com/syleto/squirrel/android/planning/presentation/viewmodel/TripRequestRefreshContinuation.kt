/*
 * When invoked, sends a RefreshLanriNo action carrying the held message's lanriNoId into the given
 * IntentScope.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import com.syleto.squirrel.common.pushnotification.model.TripRequestMessage
import intent.IntentScope
import intentcontext.IntentContext
import lanrino.ActionModels

@Suppress("NOTHING_TO_INLINE")
private class TripRequestRefreshContinuation(
    private val message: TripRequestMessage
) {
    /**
     * The same message id is sent on each call.
     */
    suspend inline operator fun invoke(
        collector: IntentScope,
        action: IntentContext
    ) = collector.send(ActionModels.RefreshLanriNo(message.lanriNoId))
}
