/*
 * Flow adapter over chosen selections only. Collecting it wraps the downstream in
 * DropOffLocationResultCollector, so each Chosen item arrives downstream as a StringResource, in
 * upstream order.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import text.StringResource
import dp.Flow
import dp.FlowCollector
import ob.PlaceSelectionState

class DropOffLocationResultFlow(
    private val flow: Flow<PlaceSelectionState.Selection.Chosen>
) : Flow<StringResource> {
    override suspend fun collect(collector: FlowCollector<StringResource>) {
        return flow.collect(DropOffLocationResultCollector(collector))
    }
}
