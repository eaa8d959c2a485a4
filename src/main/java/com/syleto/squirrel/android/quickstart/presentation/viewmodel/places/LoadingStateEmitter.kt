/*
 * Emits one false into the given Boolean collector, with the same body as
 * CurrentLocationSuggestionFalseEmitter.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector

internal object LoadingStateEmitter {
    suspend operator fun invoke(collector: FlowCollector<Boolean>) {
        collector.emit(false)
    }
}
