/*
 * Converts each string to a Boolean that is true when the string is blank (empty or only
 * whitespace) and false otherwise.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector

class DropOffBooleanCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(value.isBlank())
    }
}
