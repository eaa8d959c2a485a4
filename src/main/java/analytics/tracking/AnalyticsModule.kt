/*
 * Groups the injected trackers into one set and builds the coroutine scope that tracking work runs
 * in.
 */
package analytics.tracking

import app.tracking5.Tracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import analytics.adjust.AdjustAnalyticsTracker
import analytics.braze.BrazeTracker
import analytics.tracktor.TracktorAnalyticsTracker

internal object AnalyticsModule {
    fun createTrackers(
        adjustAnalyticsTracker: AdjustAnalyticsTracker,
        brazeAnalyticsTracker: BrazeTracker,
        tracktorAnalyticsTracker: TracktorAnalyticsTracker,
    ): Set<@JvmSuppressWildcards Tracker> = setOf(
        adjustAnalyticsTracker,
        brazeAnalyticsTracker,
        tracktorAnalyticsTracker,
    )

    /**
     * SupervisorJob lets one failing child coroutine end without cancelling the scope or its other
     * children, so later tracking launches still run.
     */
    fun createTrackerScope(defaultDispatcher: CoroutineDispatcher) = CoroutineScope(SupervisorJob() + defaultDispatcher)
}
