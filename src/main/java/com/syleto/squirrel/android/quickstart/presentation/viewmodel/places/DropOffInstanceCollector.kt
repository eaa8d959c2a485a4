/*
 * Reduces each suggestions result to a Boolean that tells whether it is a PlaceSuggestionsFailure.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import dp.FlowCollector
import mb.PlaceSuggestionsFailure
import mb.PlaceSuggestionsResult

class DropOffInstanceCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<PlaceSuggestionsResult> {
    override suspend fun emit(value: PlaceSuggestionsResult) {
        // An is-check also matches subtypes, so any subclass of PlaceSuggestionsFailure emits true
        // as well.
        collector.emit(value is PlaceSuggestionsFailure)
    }
}
