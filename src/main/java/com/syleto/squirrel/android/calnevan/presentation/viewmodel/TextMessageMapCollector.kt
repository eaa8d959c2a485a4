package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import resources.StringResources
import text.StringResource

// Every upstream value is mapped to the same message resource.
class TextMessageMapCollector<T>(
    private val collector: FlowCollector<StringResource>
) : FlowCollector<T> {
    /**
     * The value is never read, so any value, even null, yields one emission.
     */
    override suspend fun emit(value: T) {
        collector.emit(StringResource(StringResources.textMessage))
    }
}
