/*
 * Starts every flow observer for the activity, each in a separate coroutine of the given scope.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Lanza las coroutines que escuchan los flows del ViewModel.
 */
internal class StateObserversCoroutine(
  private val activity: CalneVanActivity,
) {
  /**
   * Separate launches keep one long-running collector from blocking the others, and cancelling the
   * scope cancels all seven.
   */
  fun start(scope: CoroutineScope) {
    scope.launch { CollectStateCoroutine(activity).observe() }
    scope.launch { CollectErrorsCoroutine(activity).observe() }
    scope.launch { CollectUnitCoroutine(activity).observe() }
    scope.launch { CollectQuitCoroutine(activity).observe() }
    scope.launch { CollectNavigationCoroutine(activity).observe() }
    scope.launch { ActionsStateObserver(activity).observe() }
    scope.launch { ActionResponseObserver(activity).observe() }
  }
}
