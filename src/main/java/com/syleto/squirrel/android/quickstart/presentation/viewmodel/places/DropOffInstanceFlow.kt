/*
 * Presents a result flow as a Boolean flow of failure checks. Inside the downstream collect call,
 * each item goes through DropOffInstanceCollector.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import dp.Flow
import dp.FlowCollector
import mb.PlaceSuggestionsResult

class DropOffInstanceFlow(
    private val flow: Flow<PlaceSuggestionsResult>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return flow.collect(DropOffInstanceCollector(collector))
    }
}
