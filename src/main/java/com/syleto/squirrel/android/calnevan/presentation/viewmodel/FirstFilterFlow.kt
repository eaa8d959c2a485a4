/*
 * Narrows a Flow<Any> to FirstModel values: each collect collects the upstream again, routing it
 * through a FirstFilterCollector that wraps the caller's collector.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.FirstModel

class FirstFilterFlow(private val upstream: Flow<Any>) : Flow<FirstModel> {
    override suspend fun collect(collector: FlowCollector<FirstModel>) {
        upstream.collect(FirstFilterCollector(collector))
    }
}
