/*
 * Wraps each upstream number in a StringResource built from its Int value.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import text.StringResource
import kotlinx.coroutines.flow.FlowCollector

class StringResourceFlowCollector<T>(
    private val downstream: FlowCollector<StringResource>
) : FlowCollector<T> {
    /**
     * Non-Number values throw ClassCastException, and wider numbers are narrowed by toInt.
     */
    override suspend fun emit(value: T) = downstream.emit(
        StringResource(
            (value as Number).toInt()
        )
    )
}
