/*
 * Presents a string flow as a Boolean flow. Each collect wraps the downstream collector in
 * DropOffBooleanCollector, so every upstream string arrives downstream as its blank check.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DropOffBooleanFlow(
    private val flow: Flow<String>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return flow.collect(DropOffBooleanCollector(collector))
    }
}
