/*
 * Converts each chosen place selection into a StringResource built from that selection's text()
 * and forwards one resource per chosen value.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import text.StringResource
import dp.FlowCollector
import ob.PlaceSelectionState

class DropOffLocationResultCollector(
    private val collector: FlowCollector<StringResource>
) : FlowCollector<PlaceSelectionState.Selection.Chosen> {
    override suspend fun emit(value: PlaceSelectionState.Selection.Chosen) {
        collector.emit(StringResource(value.text()))
    }
}
