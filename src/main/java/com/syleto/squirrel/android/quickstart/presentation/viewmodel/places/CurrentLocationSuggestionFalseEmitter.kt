/*
 * Emits exactly one false into the given Boolean collector and returns, and it never emits true.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector

internal object CurrentLocationSuggestionFalseEmitter {
    suspend operator fun invoke(collector: FlowCollector<Boolean>) {
        collector.emit(false)
    }
}
