package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import text.StringResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow operator that wraps each string resource id in a [StringResource].
 */
class StringResourceFlow(
    private val upstream: Flow<Int>
) : Flow<StringResource> {

    override suspend fun collect(collector: FlowCollector<StringResource>) {
        // Ints from upstream always pass the collector's Number cast, and each one becomes exactly
        // one StringResource.
        upstream.collect(
            StringResourceFlowCollector(
                collector
            )
        )
    }
}
