/*
 * Narrows a Flow<Any> to SecondModel values: each collect collects the upstream again, routing it
 * through a SecondFilterCollector that wraps the caller's collector.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.SecondModel

class SecondFilterFlow(private val upstream: Flow<Any>) : Flow<SecondModel> {
    override suspend fun collect(collector: FlowCollector<SecondModel>) {
        upstream.collect(SecondFilterCollector(collector))
    }
}
