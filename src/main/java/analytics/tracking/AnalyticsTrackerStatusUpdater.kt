/*
 * Applies a map of provider to status onto the registered trackers inside one coroutine of the
 * injected scope. For each entry it calls setStatus on every tracker whose provider matches.
 * Providers with no tracker are ignored, and trackers whose provider is absent keep their current
 * status.
 */
package analytics.tracking

import app.tracking5.AnalyticsProvider
import app.tracking5.Tracker
import app.tracking5.TrackerStatus
import timber.log.Timber
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AnalyticsTrackerStatusUpdater(
    private val trackerCoroutineScope: CoroutineScope,
    private val registeredTrackers: Set<@JvmSuppressWildcards Tracker>,
) {
    fun updateTrackersStatus(trackersStatus: Map<AnalyticsProvider, TrackerStatus>) {
        // Logs the whole map if any setStatus throws, after which the remaining entries are not
        // applied.
        val exceptionHandler =
            CoroutineExceptionHandler { _, throwable ->
                Timber.e(throwable, "📈 Error while updating analytics trackers status: %s", trackersStatus)
            }
        trackerCoroutineScope.launch(exceptionHandler) {
            Timber.d("📈 Updating analytics trackers status: %s", trackersStatus)
            // Example: with two trackers of provider A, the entry A→x sets x on both.
            trackersStatus.forEach { (analyticsProvider, isEnabled) ->
                registeredTrackers.filter { it.provider == analyticsProvider }.forEach { tracker ->
                    tracker.setStatus(isEnabled)
                }
            }
        }
    }
}
