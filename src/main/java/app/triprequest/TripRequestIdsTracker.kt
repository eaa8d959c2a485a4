/*
 * Marks trip requests as seen on the provider and remembers, per instance, which ids have already
 * been sent, so repeated calls skip them.
 */
package app.triprequest

import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import app.triprequest.net.TripRequestProvider

class TripRequestIdsTracker(private val providerManager: TripRequestProvider) {

    private var trackedIds: Set<String> = emptySet()

    suspend fun cancelTripRequests(tripRequestIds: Set<String>) {
        cancelTripRequestsAsync(tripRequestIds).await()
    }

    fun cancelTripRequestsAsync(tripRequestIds: Set<String>): Single<Unit> {
        // Only ids not already tracked are sent; on error the ids are untracked again
        val unTrackedIds = tripRequestIds.subtract(trackedIds)
        if (unTrackedIds.isNotEmpty()) {
            // Tracking is recorded before the request is even subscribed, so an overlapping call
            // with the same id sends nothing. For tracked {a} and input {a, b}, only [b] is sent.
            // On error, b is dropped and {a} remains.
            trackedIds = trackedIds + tripRequestIds
            return providerManager
                .markRequestsAsSeen(unTrackedIds.toList())
                .doOnError {
                    trackedIds = trackedIds - unTrackedIds
                }
        }
        // Reached for empty input or fully tracked ids, completing without any provider call.
        return Single.just(Unit)
    }
}
