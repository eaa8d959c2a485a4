/*
 * Narrows a Flow<Any> to ThirdModel values: each collect collects the upstream again, routing it
 * through a ThirdFilterCollector that wraps the caller's collector.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.ThirdModel

class ThirdFilterFlow(private val upstream: Flow<Any>) : Flow<ThirdModel> {
    override suspend fun collect(collector: FlowCollector<ThirdModel>) {
        upstream.collect(ThirdFilterCollector(collector))
    }
}
