/*
 * Collects the view model's errors flow with an ErrorCollector. That collector calls back into
 * forwardError, so each emitted message reaches the activity's onError.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import text.StringResource

internal suspend fun collectErrors(activity: CalneVanActivity) = CalneVanActivity
    .getViewModelFor(activity)
    .errors.collect(ErrorCollector(activity))

internal suspend fun forwardError(activity: CalneVanActivity, value: StringResource) = showError(activity, value)

private suspend fun showError(activity: CalneVanActivity, value: StringResource) = activity.onError(value)
