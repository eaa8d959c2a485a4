/*
 * Collects the view model's quit events with a QuitCollector. That collector calls forwardQuit, so
 * each Int value reaches the activity's onQuit.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

internal suspend fun collectQuit(activity: CalneVanActivity) = CalneVanActivity
    .getViewModelFor(activity)
    .quitEvents.collect(QuitCollector(activity))

internal suspend fun forwardQuit(activity: CalneVanActivity, value: Int) = quit(activity, value)

private suspend fun quit(activity: CalneVanActivity, value: Int) = activity.onQuit(value)
