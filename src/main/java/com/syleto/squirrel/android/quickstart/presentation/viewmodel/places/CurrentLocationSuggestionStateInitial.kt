/*
 * Seeds a Boolean flow by emitting false as its first value.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector

suspend fun currentLocationSuggestionStateInitial(collector: FlowCollector<Boolean>) {
    return collector.emit(false)
}
