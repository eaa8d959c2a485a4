/*
 * For each trip request message, fetches its LanriNo update, applies any instance to the view
 * model, then emits a refresh intent.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import com.syleto.squirrel.common.pushnotification.model.TripRequestMessage
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import intent.IntentScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.await
import lanrino.ActionModels

class MapNotNullCollector(
    private val collector: FlowCollector<IntentScope>,
    private val model: ListLanriNoViewModel
) : FlowCollector<TripRequestMessage> {
    override suspend fun emit(value: TripRequestMessage) {
        // await suspends until the Rx source yields; an error from fetch is thrown here and ends
        // this emit.
        val update: LanriNoUpdate = model.lanriNoFetcher
            .fetch(value.lanriNoId)
            .await()
        // A null instance skips the update, but the refresh intent is still built.
        update.instance
            ?.let { model.updateLanriNo(it) }
        // A null result from buildIntent means nothing is emitted.
        model.buildIntent { send(ActionModels.RefreshLanriNo(value.lanriNoId)) }
            ?.let { collector.emit(it) }
    }
}
