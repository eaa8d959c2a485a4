/*
 * Maps each upstream chat status to a ChatIndicator by asking the shared BottomBarViewModel
 * through isChatStatusAvailable. Each collection collects upstream once and passes the model into
 * BottomBarViewModelGA.
 */
package com.syleto.home.viewmodel

import chat.ChatStatus.Loaded
import indicator.ChatIndicator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BottomBarViewModelG(
    private val upstream: Flow<Any?>,
    private val model: BottomBarViewModel
) : Flow<ChatIndicator> {
    override suspend fun collect(collector: FlowCollector<ChatIndicator>) {
        upstream.collect(BottomBarViewModelGA(collector, model))
    }
}

class BottomBarViewModelGA<T>(
    private val downstream: FlowCollector<ChatIndicator>,
    private val model: BottomBarViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Upstream must carry only Loaded values, and anything else throws here. The cast also
        // smart-casts value so it can be passed on as Loaded.
        value as Loaded
        downstream.emit(ChatIndicator(model.isChatStatusAvailable(value)))
    }
}
