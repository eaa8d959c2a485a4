/*
 * Presents a Flow<Any> as a Flow<StringResource>. Each collect collects the upstream again through
 * TextMessageMapCollector, so it emits exactly as many items as the upstream.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import text.StringResource

class TextMessageMapFlow(private val upstream: Flow<Any>) : Flow<StringResource> {
    override suspend fun collect(collector: FlowCollector<StringResource>) {
        upstream.collect(TextMessageMapCollector(collector))
    }
}
