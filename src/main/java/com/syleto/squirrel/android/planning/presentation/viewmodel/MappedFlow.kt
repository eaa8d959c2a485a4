/*
 * Exposes an upstream of Holder values as their unwrapped contents by collecting through a
 * MappedCollector around the caller's collector.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import holder.Holder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    private val upstream: Flow<Holder<*>>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(MappedCollector(collector))
    }
}
