/*
 * Passes only ThirdModel values from an untyped stream on to a typed downstream collector.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import model.ThirdModel

class ThirdFilterCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Values of any other type are silently dropped.
        if (value is ThirdModel) collector.emit(value as T)
    }
}
