/*
 * Turns trip request messages into intents by routing each upstream value through a
 * MapNotNullCollector bound to the same view model.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import com.syleto.squirrel.common.pushnotification.model.TripRequestMessage
import intent.IntentScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapNotNullFlow(
    private val upstream: Flow<TripRequestMessage>,
    private val model: ListLanriNoViewModel
) : Flow<IntentScope> {
    /**
     * Each collect makes a new collector, and values are handled one after another as upstream
     * emits them.
     */
    override suspend fun collect(collector: FlowCollector<IntentScope>) =
        upstream.collect(MapNotNullCollector(collector, model))
}
