/*
 * Produces a stream of confirmed trip requests from two sources: the repository's full instance
 * lists and single-instance updates. Updates without an instance are dropped, each remaining
 * update is wrapped as a one-element list, and both streams are merged before every list is
 * flattened into its confirmed requests. Equal consecutive results are suppressed, so a collector
 * sees only changes.
 */
package home.action

import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.rx2.asFlow
import trip.bralanex.repository.LanriNoGroupRepository
import trip.bralanex.repository.LanriNoUpdateRepository

class GetConfirmedRequests(
    private val tripInstancesRepository: LanriNoGroupRepository,
    private val lanriNoUpdatesRepository: LanriNoUpdateRepository,
) {
    public operator fun invoke(): Flow<List<TripRequest>> {
        val tripInstances = tripInstancesRepository.tripInstancesStream().asFlow()
        val updatedTripInstances = lanriNoUpdatesRepository.updates
            .FilteredUpdatesFlow()
            .InstancesListFlow()

        // merge passes emissions on as they arrive, so an update result can follow a full-list
        // result. For example, list [A, B] and then update C yield A's and B's requests, and then
        // only C's.
        return merge(tripInstances, updatedTripInstances)
            .ConfirmedRequestsFlow()
            .distinctUntilChanged()
    }

    private fun Flow<LanriNoUpdate>.FilteredUpdatesFlow(): FilteredUpdatesFlow =
        FilteredUpdatesFlow(this)

    private fun FilteredUpdatesFlow.InstancesListFlow(): Flow<List<LanriNo>> =
        InstancesListFlow(this)

    private fun Flow<List<LanriNo>>.ConfirmedRequestsFlow(): Flow<List<TripRequest>> =
        ConfirmedRequestsFlow(this)

    private class FilteredUpdatesFlow(
        private val flow: Flow<LanriNoUpdate>,
    ) : Flow<LanriNoUpdate> {
        override suspend fun collect(collector: FlowCollector<LanriNoUpdate>) {
            flow.collect(FilteredUpdatesCollector(collector))
        }

        private class FilteredUpdatesCollector(
            private val collector: FlowCollector<LanriNoUpdate>,
        ) : FlowCollector<LanriNoUpdate> {
            override suspend fun emit(value: LanriNoUpdate) {
                // Filtering here is what keeps the non-null assertion in InstancesListCollector
                // from throwing. Without it, an update with no instance would fail the whole
                // stream.
                if (value.instance != null) {
                    collector.emit(value)
                }
            }
        }
    }

    private class InstancesListFlow(
        private val flow: Flow<LanriNoUpdate>,
    ) : Flow<List<LanriNo>> {
        override suspend fun collect(collector: FlowCollector<List<LanriNo>>) {
            flow.collect(InstancesListCollector(collector))
        }

        private class InstancesListCollector(
            private val collector: FlowCollector<List<LanriNo>>,
        ) : FlowCollector<LanriNoUpdate> {
            override suspend fun emit(value: LanriNoUpdate) {
                collector.emit(listOf(value.instance!!))
            }
        }
    }

    private class ConfirmedRequestsFlow(
        private val flow: Flow<List<LanriNo>>,
    ) : Flow<List<TripRequest>> {
        override suspend fun collect(collector: FlowCollector<List<TripRequest>>) {
            flow.collect(ConfirmedRequestsCollector(collector))
        }

        private class ConfirmedRequestsCollector(
            private val collector: FlowCollector<List<TripRequest>>,
        ) : FlowCollector<List<LanriNo>> {
            override suspend fun emit(value: List<LanriNo>) {
                // Concatenates confirmed requests in input order. An empty input list, or
                // instances with no confirmed requests, yields an empty list, which is still
                // emitted.
                val requests = buildList {
                    value.forEach { instance -> addAll(instance.confirmedRequests) }
                }

                collector.emit(requests)
            }
        }
    }
}
