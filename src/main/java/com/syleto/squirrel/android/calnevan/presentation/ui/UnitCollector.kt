/*
 * Flow collector for back events: each emitted Unit calls navigateBackFor on the activity, and the
 * value itself is not used.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import kotlinx.coroutines.flow.FlowCollector

internal class UnitCollector(private val activity: CalneVanActivity) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) = handleEvent(value)

    suspend fun handleEvent(value: Unit) = activity.navigateBackFor()
}
