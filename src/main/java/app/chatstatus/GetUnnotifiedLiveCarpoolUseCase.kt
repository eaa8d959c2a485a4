/*
 * Turns the repository's stream of live carpool lists into a stream of single results, each built
 * from the first accepted request of the first carpool. Lists that arrive while the seen-ids store
 * reports stale are dropped before any mapping. Lists with no carpool, or whose first carpool has
 * no accepted request, produce nothing. Every result that is produced clears the store's ids.
 */
package app.chatstatus

import deeplink.SeenIdsStore
import deeplink.SuggestionsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import planning.trip.PlanningLiveCarpoolData

class GetUnnotifiedLiveCarpoolUseCase(
    private val planningRepository: SuggestionsRepository,
    private val preferenceRepository: SeenIdsStore
) {
    data class Result(
        val tripRequestId: String,
        val carpoolerId: String,
        val isAuthenticatedUserDriving: Boolean,
        val acceptedRequestsCount: Int
    )

    /**
     * Only the head of each list is used. For example, if the first carpool has 3 accepted
     * requests, the result carries the first request's ids and a count of 3. An empty list, or a
     * first carpool with no requests, gives null, which mapNotNull skips.
     */
    fun observeUnnotifiedLiveCarpool(): Flow<Result> =
        UnnotifiedFilterFlow(planningRepository.observeCategories(), preferenceRepository)
            .mapNotNull { planningCategories ->
                planningCategories.firstOrNull()?.let { firstLiveCarpool ->
                    firstLiveCarpool.acceptedRequests.firstOrNull()?.let { firstAcceptedRequest ->
                        Result(
                            tripRequestId = firstAcceptedRequest.tripRequestId,
                            carpoolerId = firstAcceptedRequest.carpoolerId,
                            isAuthenticatedUserDriving = firstLiveCarpool.isAuthenticatedUserDriving,
                            acceptedRequestsCount = firstLiveCarpool.acceptedRequests.size
                        )
                    }
                }
            }.onEach {
                // This runs for each result before the downstream collector receives it.
                preferenceRepository.clearIds()
            }

    private class UnnotifiedFilterFlow(private val flow: Flow<List<PlanningLiveCarpoolData>>,
                                       private val preferenceRepository: SeenIdsStore) : Flow<List<PlanningLiveCarpoolData>> {

        /**
         * Each collection starts a new upstream collection through a fresh filtering collector.
         * Staleness is therefore checked at the moment each value arrives, not once at
         * subscription.
         */
        override suspend fun collect(collector: FlowCollector<List<PlanningLiveCarpoolData>>) {
            flow.collect(
                FilterCollector(
                    collector,
                    preferenceRepository
                )
            )
        }

        private class FilterCollector(
            private val collector: FlowCollector<List<PlanningLiveCarpoolData>>,
            private val preferenceRepository: SeenIdsStore
        ) : FlowCollector<List<PlanningLiveCarpoolData>> {

            // Values are dropped while the preference store reports a stale state.
            override suspend fun emit(value: List<PlanningLiveCarpoolData>) {
                if (preferenceRepository.isStale()) {
                    return
                }
                collector.emit(value)
            }
        }
    }

}
