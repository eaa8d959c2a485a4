/*
 * Wraps the fragment's pending-requests click handler as a no-argument function that can serve as
 * a click lambda.
 */
package com.syleto.squirrel.android.planning.presentation

/**
 * Calls [LegacyPlanningFragment.onPendingRequestsBannerClick] on the given fragment.
 */
internal class PendingRequestsBannerClickHandler(
  private val receiver: LegacyPlanningFragment
) : () -> kotlin.Unit {
  override fun invoke() = receiver.onPendingRequestsBannerClick()
}
