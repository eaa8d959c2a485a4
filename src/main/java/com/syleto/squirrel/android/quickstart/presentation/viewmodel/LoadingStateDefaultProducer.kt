package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits exactly one false value to the given collector and never emits true.
 */
private class LoadingStateDefaultProducer {
    suspend operator fun invoke(collector: FlowCollector<Boolean>) {
        collector.emit(false)
    }
}
