/*
 * Flow collector for error messages: each emitted StringResource goes to forwardError, which hands
 * it to the activity's onError.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import kotlinx.coroutines.flow.FlowCollector
import text.StringResource

internal class ErrorCollector(private val activity: CalneVanActivity) : FlowCollector<StringResource> {

    override suspend fun emit(value: StringResource) = handleError(value)

    suspend fun handleError(value: StringResource) = forwardError(activity, value)
}
