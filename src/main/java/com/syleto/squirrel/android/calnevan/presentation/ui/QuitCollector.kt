/*
 * Flow collector for quit events: each emitted Int goes through forwardQuit to the activity's
 * onQuit.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import kotlinx.coroutines.flow.FlowCollector

internal class QuitCollector(private val activity: CalneVanActivity) : FlowCollector<Int> {

    override suspend fun emit(value: Int) = handleQuit(value)

    suspend fun handleQuit(value: Int) = forwardQuit(activity, value)
}
