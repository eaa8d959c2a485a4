/*
 * Narrows a Flow<Any> to FourthModel values: each collect collects the upstream again, routing it
 * through a FourthFilterCollector that wraps the caller's collector.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.FourthModel

class FourthFilterFlow(private val upstream: Flow<Any>) : Flow<FourthModel> {
    override suspend fun collect(collector: FlowCollector<FourthModel>) {
        upstream.collect(FourthFilterCollector(collector))
    }
}
